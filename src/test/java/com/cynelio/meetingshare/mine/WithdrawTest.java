/*
 * Covers withdrawing wallet money to a bound bank card through the StandInServer store. withCard
 * is shared with other tests: it logs in a phone and writes a card and a pay password straight
 * into that user's stored map. The test gives the user ¥300 of withdrawable income from an ended
 * event's paid order. It then enters amounts on the withdraw screen and checks the stored withdraw
 * record. Last, it opens the wallet to check the balance left.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.home.Events;
import com.cynelio.meetingshare.mine.wallet.MyWalletActivity;
import com.cynelio.meetingshare.mine.wallet.bankcard.CashWithdrawActivity;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.widget.PasswordInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** Wallet: withdraw to the bound card with the pay password; an amount under the minimum cannot be sent. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /** Logs the user in with a bound bank card (number ending 5678) and this pay password; returns the stored user. */
    static Map<String, Object> withCard(String phone, String payPassword) {
        MineLogin.login(phone);
        // This is the store's own map, so the puts below change what the server answers for this
        // user.
        Map<String, Object> user = StandIn.server().store.users.get(phone);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bankName", "招商银行");
        // The number ends in 5678, and screens in several tests wait for those four digits.
        card.put("bankNumber", "6225880112345678");
        user.put("bankCard", card);
        user.put("payPassword", payPassword);
        return user;
    }

    @Test
    public void withdrawalIsRecordedAndTakenFromTheBalance() {
        StandInServer server = StandIn.server();
        Map<String, Object> user = withCard("13811110021", "135790");
        synchronized (server.store) {
            // ¥300 paid for a ticket of the user's event, which has ended: all of it can be withdrawn
            Map<String, Object> event = Events.event(server.store, "读书会", "北京市", 300);
            event.put("uid", user.get("uid"));
            // An end time one second in the past marks the event as ended, so its income counts as
            // withdrawable.
            event.put("meetingEndTime", System.currentTimeMillis() - 1000);
            Events.paidOrder(server.store, server.store.userOf(server.store.login("13811110031")), event);
        }
        CashWithdrawActivity a = Robolectric.buildActivity(CashWithdrawActivity.class,
                new Intent().putExtra("USER_MONEY", 300.0)).setup().get();
        StandIn.await(() -> ((TextView) a.findViewById(R.id.bankCardInfoTv)).getText().toString().endsWith("(5678)"));
        EditText amount = a.findViewById(R.id.cashNumEt);
        amount.setText("50");
        // 50 is under the ¥100.00 minimum, so a tip is shown and the withdraw button stays
        // disabled.
        assertEquals("最小提现金额¥100.00", ((TextView) a.findViewById(R.id.withDrawOprTipTv)).getText().toString());
        assertFalse(a.findViewById(R.id.withDrawTv).isEnabled());

        amount.setText("200");
        a.findViewById(R.id.withDrawTv).performClick();
        ((PasswordInputView) ShadowDialog.getLatestDialog().findViewById(R.id.withdrawPwdEt)).setText("135790");
        // Waits for a withdraw row with this user's uid, because the request completes
        // asynchronously.
        StandIn.await(() -> server.store.table("withdraws").stream().anyMatch(w -> user.get("uid").equals(w.get("uid"))));
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // 300 of income minus the 200 withdrawn leaves 100.00 on the wallet screen.
        StandIn.await(() -> "100.00".contentEquals(((TextView) wallet.findViewById(R.id.cashMoneyTv)).getText()));
    }
}
