/*
 * Drives the coupon creation screen for an event whose form is built with 50, and reads the
 * screen's tip text after each tap of the create button. The first test makes three submissions:
 * an empty amount, an amount equal to the ticket's price, and then 10. The 10 must show up as a
 * row in the server's coupons table for that event. The second test checks that an amount written
 * as 0.0 gets the zero-amount message, even though it is non-empty text.
 */
package com.cynelio.meetingshare.discount;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.MineLogin;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.StandInServer;

/** An event's coupons: a coupon for the event's ticket is stored; one without an amount, or worth the ticket's price, is refused. */
@RunWith(RobolectricTestRunner.class)
public class CreateCouponTest {

    /**
     * Reads the in-page tip view; each refused submission is checked by comparing its text with
     * the expected message.
     */
    private static String tip(Activity a) {
        return ((TextView) a.findViewById(R.id.createDiscountToastTv)).getText().toString();
    }

    @Test
    public void couponForTheEventsTicketIsStored() {
        StandInServer server = StandIn.server();
        MineLogin.login("13811110017");
        int mid = Events.publish(Events.form("亲子手工课", 50));
        CreateDiscountActivity a = Robolectric.buildActivity(CreateDiscountActivity.class, new Intent().putExtra("mid", mid)).setup().get();
        // Waits until the ticket label shows 普通票, so the later submissions run against the event's
        // loaded ticket.
        StandIn.await(() -> "普通票".contentEquals(((TextView) a.findViewById(R.id.dCouponTicketTv)).getText()));
        a.findViewById(R.id.createDiscountTv).performClick();
        assertEquals("请输入优惠券金额", tip(a));

        ((EditText) a.findViewById(R.id.discountNumTv)).setText("50");
        ((TextView) a.findViewById(R.id.couponStartTimeTv)).setText("2026-12-18");
        ((TextView) a.findViewById(R.id.couponEndTimeTv)).setText("2026-12-31");
        ((EditText) a.findViewById(R.id.addTCountNumEt)).setText("1");
        a.findViewById(R.id.createDiscountTv).performClick();
        // Dates and count are filled in and 50 equals the ticket's price, so this refusal comes
        // from the price comparison and not from a missing field.
        assertEquals("优惠券金额必须小于门票价格", tip(a));

        ((EditText) a.findViewById(R.id.discountNumTv)).setText("10");
        a.findViewById(R.id.createDiscountTv).performClick();
        // Matches the mid through String.valueOf on both sides, so the row is found whether the
        // store kept the id as an Integer, a Long or a String.
        StandIn.await(() -> server.store.table("coupons").stream().anyMatch(c -> String.valueOf(mid).equals(String.valueOf(c.get("mid")))));
        Map<String, Object> c = server.store.table("coupons").stream().filter(x -> String.valueOf(mid).equals(String.valueOf(x.get("mid")))).findFirst().get();
        // The stored money is parsed through its string form for the same reason, and compared
        // with a tolerance of 0.001.
        assertEquals(10.0, Double.parseDouble(String.valueOf(c.get("money"))), 0.001);
    }

    @Test
    public void zeroWrittenWithDecimalsIsRefused() {
        MineLogin.login("13844440017");
        int mid = Events.publish(Events.form("陶笛入门课", 50));
        CreateDiscountActivity a = Robolectric.buildActivity(CreateDiscountActivity.class, new Intent().putExtra("mid", mid)).setup().get();
        StandIn.await(() -> "普通票".contentEquals(((TextView) a.findViewById(R.id.dCouponTicketTv)).getText()));
        ((EditText) a.findViewById(R.id.discountNumTv)).setText("0.0");
        ((TextView) a.findViewById(R.id.couponStartTimeTv)).setText("2026-12-18");
        ((TextView) a.findViewById(R.id.couponEndTimeTv)).setText("2026-12-31");
        ((EditText) a.findViewById(R.id.addTCountNumEt)).setText("1");
        // The text 0.0 is not empty, so it gets past the empty-amount check and has to be caught
        // as a numeric zero.
        a.findViewById(R.id.createDiscountTv).performClick();
        assertEquals("优惠券金额不能为0", tip(a));
    }
}
