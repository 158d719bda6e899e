/*
 * Part of the stand-in backend (see StandInServer): the endpoints of event detail, tickets, orders, pay, creating events (part P4).
 */
package server;

final class EventHandlers {
    private EventHandlers() {}

    static void register(StandInServer s) {
    }
}
