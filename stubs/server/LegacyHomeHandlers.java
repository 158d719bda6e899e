/*
 * Part of the stand-in backend (see StandInServer): the endpoints of old create-event, home and search screens (part P2).
 */
package server;

final class LegacyHomeHandlers {
    private LegacyHomeHandlers() {}

    static void register(StandInServer s) {
    }
}
