/*
 * Follows an organizer from the coupon settings screen into sending a planted coupon, and then to
 * the send records. SendCouponActivity is built from the intent the grant control started, so the
 * extras the settings screen passes are exercised too. A phone unknown to the store is tried first
 * and must produce the not-registered tip. A second user, registered directly in the store, then
 * gets two coupons. That must raise the coupon's sendCount to 2, create two userCoupons rows for
 * the user's uid, and show the phone with 2张 in the records list.
 */
package com.cynelio.meetingshare.discount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.StandInServer;

/**
 * An event's coupons: the organizer sends a coupon to a registered phone (an unregistered one is refused),
 * the recipient holds it, and the send records list the send.
 */
@RunWith(RobolectricTestRunner.class)
public class SendCouponTest {

    /**
     * Returns -1 while the list or its adapter is still missing, so a wait for a count of 1 does
     * not fail on a null before the screen has built them.
     */
    private static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void couponIsSentAndRecorded() {
        StandInServer server = StandIn.server();
        MineLogin.login("13833330001");
        int mid = Events.publish(Events.form("插花沙龙", 60));
        Map<String, Object> c = EventCouponsTest.coupon("13833330001", mid, 10.0);
        Object to;
        // The recipient is logged in on the store only, while the app stays logged in as the
        // organizer. The recipient's uid is kept to count their coupons later.
        synchronized (server.store) {
            server.store.login("13833330002");
            to = server.store.users.get("13833330002").get("uid");
        }
        DiscountSetActivity set = Robolectric.buildActivity(DiscountSetActivity.class, new Intent().putExtra("mid", mid)).setup().get();
        RecyclerView rows = set.findViewById(R.id.couponSetRecyclerView);
        StandIn.await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.disCountGrantLayout).performClick();

        // The send screen is built from the intent the grant tap started, so it gets exactly the
        // extras the settings screen put in.
        SendCouponActivity a = Robolectric.buildActivity(SendCouponActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        EditText phone = a.findViewById(R.id.disCouponPhoneEt);
        phone.setText("13833330003");
        ((EditText) a.findViewById(R.id.disCouponNumEt)).setText("2");
        a.findViewById(R.id.addSendUserTv).performClick();
        TextView tip = a.findViewById(R.id.sendCouponToastTv);
        // Waits until the tip shows the not-registered message for the phone the store does not
        // know.
        StandIn.await(() -> "该手机号未注册朋来".contentEquals(tip.getText()));

        StandIn.server(); // the add button takes one tap per 2 s
        phone.setText("13833330002");
        ((EditText) a.findViewById(R.id.disCouponNumEt)).setText("2");
        a.findViewById(R.id.addSendUserTv).performClick();
        StandIn.await(() -> count(a.findViewById(R.id.sendCouponUserRecycler)) == 1);
        a.findViewById(R.id.sendCouponTv).performClick();
        // Taps the dialog's noLogOffTv; the sendCount wait below shows that this button goes ahead
        // with the send.
        ShadowDialog.getLatestDialog().findViewById(R.id.noLogOffTv).performClick();
        StandIn.await(() -> Integer.valueOf(2).equals(c.get("sendCount")));
        // Counts userCoupons rows for the recipient's uid; 2 means one row for each coupon sent.
        assertEquals(2, server.store.table("userCoupons").stream().filter(u -> to.equals(u.get("uid"))).count());

        SendCouponRecordListActivity records = Robolectric.buildActivity(SendCouponRecordListActivity.class, new Intent().putExtra("mid", mid)).setup().get();
        RecyclerView list = records.findViewById(R.id.couponSendRecycler);
        StandIn.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("13833330002", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.couponSendPhoneTv)).getText().toString());
        assertEquals("2张", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.couponSendNumTv)).getText().toString());
    }
}
