/*
 * Part of the stand-in backend (see StandInServer): the endpoints of mine tab, profile, settings, wallet, invoices, coupons (part P6).
 */
package server;

final class MineHandlers {
    private MineHandlers() {}

    static void register(StandInServer s) {
    }
}
