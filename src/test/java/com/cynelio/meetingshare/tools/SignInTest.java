/*
 * Tests signing in by code from start to finish. setUp logs in the meeting's owner and seeds the
 * store with a meeting owned by that user. It also adds one order, bought by a second phone, whose
 * single ticket carries a sign-in code. Each test types a code into the code-entry screen and
 * follows the intent it starts to the result screen. It waits for the result text and then reads
 * signStatus off the same map object that was passed to insert.
 */
package com.cynelio.meetingshare.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.group.manage.signin.EnterSignCodeActivity;
import com.cynelio.meetingshare.tools.group.manage.signin.SignInActivity;
import com.cynelio.meetingshare.tools.group.manage.signin.SignResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/** Job: sign attendees in by their sign-in code (EnterSignCodeActivity -> SignResultActivity -> sign_in). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private StandInServer server;
    private Map<String, Object> order;
    /**
     * The id the store gave the seeded meeting; it is passed to the code-entry screen as its
     * meeting extra.
     */
    private int mid;

    @Before
    public void setUp() {
        server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000001");
        synchronized (server.store) {
            Object owner = server.store.users.get("13900000001").get("uid");
            // The buyer is logged in only on the server, which gives a token whose uid becomes the
            // order's owner, while the app keeps the owner's login.
            String buyer = server.store.login("13900000002");
            Map<String, Object> meeting = new HashMap<>();
            meeting.put("uid", owner);
            meeting.put("meetingName", "读书会");
            mid = (Integer) server.store.insert("meetings", meeting).get("id");
            order = new HashMap<>();
            order.put("orderno", "O" + mid);
            order.put("mid", mid);
            order.put("status", 1);
            order.put("money", 0.0);
            order.put("uid", server.store.userOf(buyer).get("uid"));
            Map<String, Object> ticket = new HashMap<>();
            ticket.put("signCode", "654321");
            // A single ticket with code 654321; the valid-code test enters exactly this value.
            order.put("tickets", java.util.Collections.singletonList(ticket));
            server.store.insert("orders", order);
        }
    }

    private SignResultActivity enterCode(String code) {
        EnterSignCodeActivity enter = Robolectric.buildActivity(EnterSignCodeActivity.class,
                new Intent().putExtra(SignInActivity.Companion.getMID(), mid)).setup().get();
        ((EditText) enter.findViewById(R.id.enterCodeEt)).setText(code);
        enter.findViewById(R.id.enterCodeDoneTv).performClick();
        // Tapping done only records the started intent, so the result screen is built by hand from
        // that intent and receives its extras.
        Intent next = shadowOf(enter).getNextStartedActivity();
        assertEquals(SignResultActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SignResultActivity.class, next).setup().get();
    }

    @Test
    public void aValidCodeSignsTheAttendeeIn() {
        SignResultActivity result = enterCode("654321");
        TextView status = result.findViewById(R.id.statusTv);
        StandIn.await(() -> "签到成功".contentEquals(status.getText()));
        assertEquals(1, order.get("signStatus"));
    }

    @Test
    public void anUnknownCodeFailsAndSignsNobody() {
        SignResultActivity result = enterCode("O" + mid); // the order number is no sign-in code
        TextView status = result.findViewById(R.id.statusTv);
        StandIn.await(() -> "签到失败".contentEquals(status.getText()));
        // The check is null, not 0: a failed code must leave the order without any signStatus
        // entry.
        assertNull(order.get("signStatus"));
    }
}
