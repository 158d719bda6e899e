/*
 * Drives ActionDetailActivity for an event published through RequestApi with a one-per-person ¥5
 * coupon, then viewed by a second user. Publishing and addCoupon run as whoever is logged in, so
 * the buyer logs in only after both. The first test checks the price, collecting, the related
 * events, the share dialog and taking the coupon, then confirms the collect row and the coupon's
 * receivedCount in server.store. The second test takes the coupon, taps the same row again one
 * second later, and moves the main looper forward by hand to check that the new tip is still
 * showing 1.5 seconds on. Both open the screen through openDetail.
 */
package com.cynelio.meetingshare.release.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.model.RequestApi;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.StandInServer;

/** Job: a user opens an event from the home list, sees its price and related events, collects it, shares it and takes a coupon. */
@RunWith(RobolectricTestRunner.class)
public class ActionDetailTest {

    @Test
    public void showsTheEventCollectsItAndTakesACoupon() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000061");
        int mid = Events.publish(Events.form("城市夜跑", 30));
        // This second, free event is what the related list and adSponsorOneActNameTv are expected
        // to show below.
        Events.publish(Events.form("周末徒步", 0));
        addOnePerPersonCoupon(mid);
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000062");

        ActionDetailActivity activity = openDetail(mid);
        TextView name = activity.findViewById(R.id.actionPageNameTv);
        StandIn.await(() -> "城市夜跑".equals(name.getText().toString()));
        // The price of 30 is shown as bare digits, with no currency sign or decimals.
        assertEquals("30", ((TextView) activity.findViewById(R.id.actionPageSingleValueTv)).getText().toString());

        activity.findViewById(R.id.collectLayout).performClick();
        TextView collect = activity.findViewById(R.id.collectTv);
        StandIn.await(() -> "已收藏".equals(collect.getText().toString()));
        RecyclerView related = activity.findViewById(R.id.adInterestRecycler);
        assertTrue(related.getAdapter().getItemCount() > 0);
        assertEquals("周末徒步", ((TextView) activity.findViewById(R.id.adSponsorOneActNameTv)).getText().toString());

        activity.findViewById(R.id.adShareLayout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The share dialog is dismissed so that, once the coupon dialog appears, the isShowing
        // await reads the new dialog. If the share dialog were still showing, the await would pass
        // at once.
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.actCouponTipRelayout).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog().isShowing());
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.actDetailCouponRecycler);
        StandIn.await(() -> coupons.getChildCount() > 0);
        // Tapping receiveCouponTv on the first row takes the coupon.
        coupons.getChildAt(0).findViewById(R.id.receiveCouponTv).performClick();
        synchronized (server.store) {
            // Collecting adds a meeting_collects row; the newest row's mid must be this event's.
            assertEquals(mid, server.store.table("meeting_collects").get(server.store.table("meeting_collects").size() - 1).get("mid"));
        }
        // receivedCount is read inside the await while holding the store's monitor. A single tap
        // must bring it to exactly 1.
        StandIn.await(() -> {
            synchronized (server.store) {
                List<Map<String, Object>> stored = server.store.table("coupons");
                return Integer.valueOf(1).equals(stored.get(stored.size() - 1).get("receivedCount"));
            }
        });
    }

    @Test
    public void aRefusalRightAfterATakenCouponStaysItsTwoSeconds() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000063");
        int mid = Events.publish(Events.form("河边夜跑", 30));
        addOnePerPersonCoupon(mid);
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000064");

        ActionDetailActivity activity = openDetail(mid);
        StandIn.await(() -> "河边夜跑".equals(((TextView) activity.findViewById(R.id.actionPageNameTv)).getText().toString()));
        activity.findViewById(R.id.actCouponTipRelayout).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.actDetailCouponRecycler);
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.receiveCouponToastTv);
        StandIn.await(() -> coupons.getChildCount() > 0);
        coupons.getChildAt(0).findViewById(R.id.receiveCouponTv).performClick();
        StandIn.await(() -> "领取成功".equals(tip.getText().toString()));
        // Timeline: the success tip appears at 0 s, the second tap comes at 1 s, and visibility is
        // checked at 2.5 s. The refusal tip has then had 1.5 s of its two, so it must still show
        // even though 2 s have passed since the success tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This tap goes to the row layout, not the take button.
        coupons.getChildAt(0).findViewById(R.id.receiveCouponRelayout).performClick();
        StandIn.await(() -> !"领取成功".equals(tip.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    /** Adds a ¥5 coupon on the event's first ticket, open to all, one per person. */
    private static void addOnePerPersonCoupon(int mid) {
        // The coupon is posted as JSON through addCoupon rather than written into the store, so
        // the server's add path builds it. Its tid is that of the first ticket the server returns
        // for mid.
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("mid", mid);
        coupon.put("tid", RequestApi.Companion.getInstance().getSingleMeetingTicket(mid).blockingFirst().getResult().get(0).getTid());
        // The coupon is ¥5, valid for one hour from now, limited to 1 per person, with isOpen and
        // receivePos both set to 1.
        coupon.put("money", 5);
        coupon.put("startTime", System.currentTimeMillis());
        coupon.put("endTime", System.currentTimeMillis() + Events.HOUR);
        coupon.put("limitCount", 1);
        coupon.put("isOpen", 1);
        coupon.put("receivePos", 1);
        RequestApi.Companion.getInstance().addCoupon(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(coupon))).blockingFirst();
    }

    /** Opens the event's detail screen as the app does. */
    private static ActionDetailActivity openDetail(int mid) {
        CommonUtils.Companion.actionDetailAct(RuntimeEnvironment.getApplication(), mid, null);
        // getNextStartedActivity removes the intent from the application's started queue. The
        // activity is then built from that same intent, so it reads exactly the extras
        // actionDetailAct put.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ActionDetailActivity.class, started).setup().get();
    }
}
