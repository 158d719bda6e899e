/*
 * Drives the JS bridge of ActionPageActivity by calling dispatchFromPage on its BridgeWebView, as
 * if the loaded page had sent the message. The first test checks that GET_TOKEN answers with the
 * token from StandIn.login and that CROWD_PAY starts PayActivity with the page's data. The second
 * loads a page on another host and checks that neither token request gets an answer.
 */
package com.cynelio.meetingshare.signup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.pay.PayActivity;
import com.cynelio.meetingshare.signup.h5.ActionPageActivity;
import com.cynelio.meetingshare.testing.StandIn;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: an H5 detail page — the page asks the app for the login token, and its "support" call opens the pay screen for the crowdfunding. */
@RunWith(RobolectricTestRunner.class)
public class ActionPageBridgeTest {

    @Test
    public void thePageGetsTheTokenAndOpensPay() {
        StandIn.server();
        // login returns the token the app keeps; the bridge must hand back exactly this string.
        String token = StandIn.login(RuntimeEnvironment.getApplication(), "13900000141");
        // The page URL lies under the server root; the second test loads a foreign URL for
        // contrast.
        ActionPageActivity page = Robolectric.buildActivity(ActionPageActivity.class, new Intent()
                .putExtra(ActionPageActivity.Companion.getPARAM_MEETING_URL(), StandIn.server().root() + "rewardCfDetail/1")
                .putExtra(ActionPageActivity.Companion.getPARAM_MEETING_ID(), 1)
                .putExtra(ActionPageActivity.Companion.getPARAM_MEETING_TYPE(), 3)
                .putExtra(ActionPageActivity.Companion.getPARAM_MEETING_NAME(), "山区图书角")).setup().get();
        BridgeWebView web = page.findViewById(R.id.actionWebView);
        String[] answer = new String[1];
        // The callback writes into a one-element array because a lambda can only capture
        // effectively final locals.
        web.dispatchFromPage("webViewClick", "{\"action\":\"GET_TOKEN\"}", data -> answer[0] = data);
        assertEquals(token, answer[0]);

        // The data field is a JSON string inside JSON, hence the double escaping; PayActivity gets
        // it as the plain string checked below.
        web.dispatchFromPage("webViewClick", "{\"action\":\"CROWD_PAY\",\"data\":\"{\\\"cid\\\":1,\\\"money\\\":20}\"}", null);
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // This page's pay type extra is 5.
        assertEquals(5, pay.getIntExtra(PayActivity.Companion.getPARAM_MEEINGTYPE(), 0));
        assertEquals("{\"cid\":1,\"money\":20}", pay.getStringExtra(PayActivity.Companion.getPARAM_MEETING_DATA()));
    }

    @Test
    public void aPageOfAnotherSiteGetsNoToken() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000142");
        ActionPageActivity page = Robolectric.buildActivity(ActionPageActivity.class, new Intent()
                .putExtra(ActionPageActivity.Companion.getPARAM_MEETING_URL(), StandIn.server().root() + "groupDetail/1")
                .putExtra(ActionPageActivity.Companion.getPARAM_MEETING_TYPE(), 1)).setup().get();
        BridgeWebView web = page.findViewById(R.id.actionWebView);
        // After a page on another host is loaded, neither the getToken handler nor the GET_TOKEN
        // action may call back, so answer stays null.
        web.loadUrl("https://news.example/article/1");
        String[] answer = new String[1];
        web.dispatchFromPage("getToken", "", data -> answer[0] = data);
        web.dispatchFromPage("webViewClick", "{\"action\":\"GET_TOKEN\"}", data -> answer[0] = data);
        assertEquals(null, answer[0]);
    }
}
