/*
 * Part of the stand-in backend (see StandInServer): the endpoints of log in, home tab, search, city, headlines, sponsors, orders (part P7).
 */
package server;

final class HomeHandlers {
    private HomeHandlers() {}

    static void register(StandInServer s) {
    }
}
