/*
 * Tests the wallet screens under Robolectric with a user logged in through MineLogin. It covers
 * setting the pay password on ResetPayPwdActivity, listing withdrawal records on
 * CashRecordActivity, and which pages WalletPageActivity's web bridge gives the token to. The
 * password and the records are checked against the StandIn server's store, which the tests read or
 * fill under its lock. The bridge test instead calls the page's handlers with dispatchFromPage and
 * records what they answer.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.Url;
import com.cynelio.meetingshare.mine.wallet.h5.WalletPageActivity;
import com.cynelio.meetingshare.mine.wallet.bankcard.ResetPayPwdActivity;
import com.cynelio.meetingshare.mine.wallet.recharge.CashRecordActivity;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.widget.PasswordInputView;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** Wallet: set the pay password and the withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletTest {

    @Test
    public void payPasswordIsSetOnlyWhenBothEntriesMatch() {
        StandInServer server = StandIn.server();
        MineLogin.login("13811110003");
        ResetPayPwdActivity a = Robolectric.buildActivity(ResetPayPwdActivity.class).setup().get();
        PasswordInputView input = a.findViewById(R.id.resetPayPwdEt);
        input.setText("135790");
        // The main looper is idled for 600 ms after the first entry, so any delayed work that
        // entry scheduled runs before the second entry is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        input.setText("135791");
        // A second entry that differs only in its last digit is refused with this toast.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        input.setText("135790");
        // Typing the first value again makes the entries match, and only then is payPassword in
        // the store expected to equal it.
        StandIn.await(() -> "135790".equals(server.store.users.get("13811110003").get("payPassword")));
    }

    @Test
    public void withdrawalRecordsOfTheUserAreListed() {
        StandInServer server = StandIn.server();
        MineLogin.login("13811110004");
        synchronized (server.store) {
            Map<String, Object> w = new LinkedHashMap<>();
            // The row is tied to the logged-in user's uid and carries a money amount, a status and
            // both time fields.
            w.put("uid", server.store.users.get("13811110004").get("uid"));
            w.put("money", 120.0);
            w.put("status", 0);
            w.put("createTime", System.currentTimeMillis());
            w.put("time", "2026-12-18 10:00");
            server.store.insert("withdraws", w);
        }
        CashRecordActivity a = Robolectric.buildActivity(CashRecordActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.cashRecordRecycler);
        // Exactly one row is expected: the one inserted above.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void payPasswordPageGetsTheTokenButAnotherSiteDoesNot() {
        StandIn.server();
        String token = MineLogin.login("13811110005");
        WalletPageActivity page = Robolectric.buildActivity(WalletPageActivity.class, new Intent()
                .putExtra(WalletPageActivity.Companion.getPARAM_WALLET_URL(), Url.Companion.setPayPasswordUrl())
                .putExtra(WalletPageActivity.Companion.getPARAM_WALLET_TYPE(), 1)).setup().get();
        BridgeWebView web = page.findViewById(R.id.walletWebView);
        String[] answer = new String[1];
        // On the set-pay-password URL, the webViewClick handler asked for GET_TOKEN answers with
        // the saved token.
        web.dispatchFromPage("webViewClick", "{\"action\":\"GET_TOKEN\"}", data -> answer[0] = data);
        assertEquals(token, answer[0]);
        // The answer is cleared so the next checks see only what the other site receives.
        answer[0] = null;
        // After another site is loaded, neither the getToken handler nor the GET_TOKEN action may
        // answer at all.
        web.loadUrl("https://news.example/article/1");
        web.dispatchFromPage("getToken", "", data -> answer[0] = data);
        web.dispatchFromPage("webViewClick", "{\"action\":\"GET_TOKEN\"}", data -> answer[0] = data);
        assertEquals(null, answer[0]);
    }
}
