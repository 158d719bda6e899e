/*
 * Part of the stand-in backend (see StandInServer): the endpoints of start, update check, push, upload, face (part P1).
 */
package server;

final class StartHandlers {
    private StartHandlers() {}

    static void register(StandInServer s) {
    }
}
