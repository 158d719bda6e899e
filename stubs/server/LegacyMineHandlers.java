/*
 * Part of the stand-in backend (see StandInServer): the endpoints of old mine, event-detail and sign-up screens (part P3).
 */
package server;

final class LegacyMineHandlers {
    private LegacyMineHandlers() {}

    static void register(StandInServer s) {
    }
}
