/*
 * Three checks on TicketSelectActivity. Each one publishes a one-ticket ¥50 event as one user,
 * logs in as a second user, and reaches the ticket screen through the event's detail page and its
 * sign-up button. The first test cuts stock to one and marks it sold in server.store only after
 * the screen has loaded, so the screen's data is stale when the step is clicked. The other two tie
 * held coupons to the ticket's tid before the screen opens, then compare the price shown with the
 * created order or the pay screen. Every store edit holds the store's monitor.
 */
package com.cynelio.meetingshare.release;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.discount.MyCouponsTest;
import com.cynelio.meetingshare.order.PayOrderDetailActivity;
import com.cynelio.meetingshare.release.action.ActionDetailActivity;
import com.cynelio.meetingshare.release.action.ReleaseActionBean;
import com.cynelio.meetingshare.release.action.TicketSelectActivity;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.StandInServer;

/**
 * Rules the ticket screen rests on: a ticket sold out since the screen opened is refused; a held coupon lowers its
 * ticket's price; with more coupons than tickets the best ones are used.
 */
@RunWith(RobolectricTestRunner.class)
public class EventRulesTest {

    /** The event's page, then its 报名 button: the ticket screen with its tickets shown. */
    private static TicketSelectActivity ticketScreen(int mid) {
        // actionDetailAct only starts the detail screen; next builds it from the started intent.
        // Waiting for a non-empty name keeps the sign-up click from running before the detail has
        // loaded.
        CommonUtils.Companion.actionDetailAct(RuntimeEnvironment.getApplication(), mid, null);
        ActionDetailActivity detail = next(ActionDetailActivity.class);
        StandIn.await(() -> ((TextView) detail.findViewById(R.id.actionPageNameTv)).getText().length() > 0);
        detail.findViewById(R.id.signUpBtn).performClick();
        TicketSelectActivity select = next(TicketSelectActivity.class);
        // At least one ticket row must be showing before callers click the step or add buttons
        // against it.
        StandIn.await(() -> ((RecyclerView) select.findViewById(R.id.acTicketRecyclerView)).getChildCount() > 0);
        return select;
    }

    /** The event's only ticket as the stand-in keeps it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> ticket(StandInServer server, int mid) {
        // Reads tickets[0] of the meetings row with this id. Forms from Events.form carry a single
        // ticket, so index 0 is that ticket.
        return (Map<String, Object>) ((List<?>) server.store.findById("meetings", mid).get("tickets")).get(0);
    }

    @Test
    public void theLastTicketSoldMeanwhileIsRefused() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000052");
        ReleaseActionBean.ResultBean form = Events.form("摄影沙龙", 50);
        // A stock of one means a single sale sells it out.
        form.getMeetingTickets().get(0).setAmount(1);
        int mid = Events.publish(form);
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000053");
        TicketSelectActivity select = ticketScreen(mid);
        synchronized (server.store) {
            // The screen was filled before this change, so it still offers the ticket. The refusal
            // can only come from the check made when the step is clicked.
            ticket(server, mid).put("sold", 1); // another user bought the last one
        }
        select.findViewById(R.id.actionSelectStepTv).performClick();
        StandIn.await(() -> "普通票余票不足".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so the refusal stopped the flow before any fill or pay screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aHeldCouponLowersThePriceOfItsTicket() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000055");
        int mid = Events.publish(Events.form("插花课", 50));
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000056");
        // The coupon from held gets this ticket's tid, tying it to the one ticket. The expected
        // total is 50 − 5 = 45.
        Map<String, Object> coupon = MyCouponsTest.held("13800000056", 5.0, "普通票", 0);
        synchronized (server.store) {
            coupon.put("tid", ticket(server, mid).get("tid"));
        }
        TicketSelectActivity select = ticketScreen(mid);
        assertEquals("¥45", ((TextView) select.findViewById(R.id.selectTotalPriceTv)).getText().toString());
        select.findViewById(R.id.actionSelectStepTv).performClick();
        next(PayOrderDetailActivity.class);
        synchronized (server.store) {
            List<Map<String, Object>> orders = server.store.table("orders");
            // The newest orders row is the one the step click created. The expected value is the
            // Double 45.0, so an Integer 45 stored there would not be equal.
            assertEquals(45.0, orders.get(orders.size() - 1).get("money"));
        }
    }

    @Test
    public void twoTicketsUseTheTwoBestOfThreeHeldCoupons() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13829290001");
        int mid = Events.publish(Events.form("陶艺课", 50));
        StandIn.login(RuntimeEnvironment.getApplication(), "13829290002");
        // Three coupons, worth 5, 8 and 10, all on the same ticket.
        for (double money : new double[]{5, 8, 10}) {
            Map<String, Object> coupon = MyCouponsTest.held("13829290002", money, "普通票", 0);
            synchronized (server.store) {
                coupon.put("tid", ticket(server, mid).get("tid"));
            }
        }
        TicketSelectActivity select = ticketScreen(mid);
        select.findViewById(R.id.ticketNumAddLayout).performClick();
        // ¥82 is 2 × 50 − (10 + 8): after one add click two tickets are priced, each taking one of
        // the two largest coupons, and the ¥5 coupon is left unused.
        assertEquals("¥82", ((TextView) select.findViewById(R.id.selectTotalPriceTv)).getText().toString());
        select.findViewById(R.id.actionSelectStepTv).performClick();
        PayOrderDetailActivity pay = next(PayOrderDetailActivity.class);
        // The pay screen must show the same 18 off and the same 82 total as the ticket screen.
        StandIn.await(() -> "已优惠 ¥18".contentEquals(((TextView) pay.findViewById(R.id.payOrderCouponMoneyTxt)).getText()));
        assertEquals("¥82", ((TextView) pay.findViewById(R.id.payTotalMoneyText)).getText().toString());
    }
}
