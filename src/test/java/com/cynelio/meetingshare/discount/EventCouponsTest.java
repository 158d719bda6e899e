/*
 * coupon() puts a coupon row straight into the server store and returns the map; SendCouponTest
 * uses it as well. The test opens the coupon settings screen for the event and reads the ticket
 * name from the first row. It then taps that row's disable control, confirms in the dialog, and
 * waits until the returned map has isEnable set to 1.
 */
package com.cynelio.meetingshare.discount;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.MineLogin;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** An event's coupons: they are listed for the organizer, and disabling one after the confirmation is stored. */
@RunWith(RobolectricTestRunner.class)
public class EventCouponsTest {

    /** A coupon of the organizer's event for its 普通票, valid from now for a day and not yet sent. */
    static Map<String, Object> coupon(String organizer, int mid, double money) {
        StandInServer server = StandIn.server();
        Map<String, Object> c = new LinkedHashMap<>();
        // Holds the store's lock across the uid lookup and the insert, so other code that locks
        // the same store sees both or neither.
        synchronized (server.store) {
            c.put("mid", mid);
            c.put("uid", server.store.users.get(organizer).get("uid"));
            c.put("ticketName", "普通票");
            c.put("money", money);
            c.put("startTime", System.currentTimeMillis());
            // 86400000 ms is 24 hours, so the coupon stays valid for the whole test.
            c.put("endTime", System.currentTimeMillis() + 86400000L);
            c.put("limitCount", 1);
            c.put("amount", -1);
            // isEnable starts at 0, and the test below expects 1 after disabling.
            c.put("isEnable", 0);
            c.put("isOpen", 0);
            c.put("sendCount", 0);
            server.store.insert("coupons", c);
        }
        // Returns the map that was passed to insert; the tests later read isEnable and sendCount
        // from it.
        return c;
    }

    @Test
    public void couponIsListedAndDisabled() {
        MineLogin.login("13811110023");
        int mid = Events.publish(Events.form("陶艺体验", 80));
        Map<String, Object> c = coupon("13811110023", mid, 15.0);
        DiscountSetActivity a = Robolectric.buildActivity(DiscountSetActivity.class, new Intent().putExtra("mid", mid)).setup().get();
        RecyclerView list = a.findViewById(R.id.couponSetRecyclerView);
        StandIn.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("普通票", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.discountTicketNameTv)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.disCountDisableLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.doneLogOffTv).performClick();
        // Polls the map until isEnable equals Integer 1; a value of another boxed type would never
        // be equal and the wait would not end.
        StandIn.await(() -> Integer.valueOf(1).equals(c.get("isEnable")));
    }
}
