/*
 * Part of the stand-in backend (see StandInServer): the endpoints of tools tab, managing events, sign-in, group-buy, vote, crowdfunding (part P5).
 */
package server;

final class ToolsHandlers {
    private ToolsHandlers() {}

    static void register(StandInServer s) {
    }
}
