/*
 * Exercises the order list screen, its tabs and the order detail screens, backed by the
 * StandInServer store. The store is filled under its lock with orders whose state, end time or
 * group settings decide which tab shows them. The list helper selects a tab and reads the
 * RecyclerView of that tab's fragment; groupOrder builds group-buy offers with their group rows
 * and paid orders. Tests build each detail screen from the intent the list started. They move the
 * main looper's clock forward to let countdowns run out.
 */
package com.cynelio.meetingshare.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.home.Events;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.cynelio.meetingshare.release.action.ActionDetailActivity;
import com.cynelio.meetingshare.signup.h5.ActionPageActivity;
import com.cynelio.meetingshare.sponsor.Sponsors;
import com.cynelio.meetingshare.tools.exportdata.ActDataBean;
import com.cynelio.meetingshare.tools.exportdata.groupmsg.ActMessageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** My orders: each order sits in the tab of its state, opens its detail, and the time filter narrows the lists; group-buys wait in the group tab, their detail says how many are missing; an order's detail reaches its sponsor. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /**
     * The tab is selected first so the pager creates and attaches its page. getView is then
     * non-null only because getItem returns the fragment the pager shows.
     */
    private static RecyclerView list(ViewPager pager, int tab, int id) {
        pager.setCurrentItem(tab);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(id);
    }

    @Test
    public void ordersSitInTheirTabsAndOpenTheirDetail() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000077");
        Map<String, Object> paid;
        synchronized (server.store) {
            Map<String, Object> me = server.store.users.get("13800000077");
            // A paid order of a current event belongs in the to-attend tab (tab 0).
            paid = Events.paidOrder(server.store, me, Events.event(server.store, "周末读书会", "北京市", 20));
            // Status 0 turns this order into an unpaid one, which the to-pay tab (tab 2) lists.
            Events.paidOrder(server.store, me, Events.event(server.store, "摄影沙龙", "北京市", 30)).put("status", 0);
            Map<String, Object> past = Events.event(server.store, "往期讲座", "北京市", 10);
            // An event that ended a day ago (86,400,000 ms) sends its order to the completed tab
            // (tab 3).
            past.put("meetingEndTime", System.currentTimeMillis() - 86_400_000L);
            Events.paidOrder(server.store, me, past);
        }
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.orderViewPager);
        RecyclerView toAttend = list(pager, 0, R.id.attendRecyclerView);
        // Each tab loads its own list from the server, so each count is awaited separately.
        StandIn.await(() -> toAttend.getAdapter() != null && toAttend.getAdapter().getItemCount() == 1);
        RecyclerView toPay = list(pager, 2, R.id.payRecyclerView);
        StandIn.await(() -> toPay.getAdapter().getItemCount() == 1);
        assertEquals("摄影沙龙", ((TextView) StandIn.row(toPay, 0).findViewById(R.id.pay_orderActName)).getText().toString());
        RecyclerView done = list(pager, 3, R.id.completeRecyclerView);
        StandIn.await(() -> done.getAdapter() != null && done.getAdapter().getItemCount() == 1);
        assertEquals("往期讲座", ((TextView) StandIn.row(done, 0).findViewById(R.id.complete_orderActName)).getText().toString());

        // The test goes back to tab 0 before taking its row, as the other pages were selected
        // after it.
        pager.setCurrentItem(0);
        View first = StandIn.row(toAttend, 0);
        assertEquals("周末读书会", ((TextView) first.findViewById(R.id.orderActName)).getText().toString());
        first.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        // The detail screen is opened with the order number as the OrderId extra.
        assertEquals(paid.get("orderno"), detail.getStringExtra("OrderId"));
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        TextView tickets = d.findViewById(R.id.ticketInfoTxt);
        // The detail counts the tickets issued for the order: one here.
        StandIn.await(() -> "出票信息 (共1张)".equals(tickets.getText().toString()));
        assertEquals("周末读书会", ((TextView) d.findViewById(R.id.sponsorNameTxt)).getText().toString());

        a.findViewById(R.id.orderSelectLayout).performClick();
        a.findViewById(R.id.laterOrderLayout).performClick();
        // Choosing this time-filter option leaves the to-attend list hidden, so the filter narrows
        // the tabs.
        StandIn.await(() -> a.findViewById(R.id.attendRecyclerView).getVisibility() == View.GONE);
    }

    /** A paid group-buy order of the user in a group of two, with the given members, waiting until the deadline. */
    private static Map<String, Object> groupOrder(StandInServer server, Map<String, Object> me, String name, long deadline, Object... others) {
        Map<String, Object> event = Events.event(server.store, name, "北京市", 20);
        // The offer is attached to the event's first ticket, the one the paid order below buys.
        Map<String, Object> ticket = (Map<String, Object>) ((List<?>) event.get("tickets")).get(0);
        Map<String, Object> offer = new LinkedHashMap<>();
        // A group of two with the offer switched on; with only the user as member, one place is
        // still open.
        offer.put("groupScale", 2);
        offer.put("onoff", "on");
        ticket.put("groupTickets", Collections.singletonList(offer));
        List<Object> members = new ArrayList<>();
        // The user is always the first member, followed by any extra uids passed in.
        members.add(me.get("uid"));
        Collections.addAll(members, others);
        Map<String, Object> group = new LinkedHashMap<>();
        // nextId gives each group a distinct number, so a test may hold several groups at once.
        group.put("groupNo", "T" + server.store.nextId());
        group.put("tid", ticket.get("tid"));
        group.put("members", members);
        group.put("deadline", deadline);
        server.store.insert("groups", group);
        Map<String, Object> order = Events.paidOrder(server.store, me, event);
        // The order is linked to its group through groupNo, which is how the screens find the
        // group's members and deadline.
        order.put("groupNo", group.get("groupNo"));
        return order;
    }

    @Test
    public void groupBuysWaitOrFailInTheGroupTabUntilTheGroupIsFull() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13844440001");
        Map<String, Object> waiting;
        synchronized (server.store) {
            Map<String, Object> me = server.store.users.get("13844440001");
            server.store.login("13844440002");
            long tomorrow = System.currentTimeMillis() + 86_400_000L;
            // Only the user is in this group, and its deadline is a day away, so it waits.
            waiting = groupOrder(server, me, "亲子烘焙", tomorrow);
            // A deadline one second ago with a place still open makes this group fail.
            groupOrder(server, me, "夜跑团", System.currentTimeMillis() - 1000);
            // A second member fills the group of two, so this order leaves the group tab.
            groupOrder(server, me, "桌游局", tomorrow, server.store.users.get("13844440002").get("uid"));
        }
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.orderViewPager);
        RecyclerView groups = list(pager, 1, R.id.groupRecyclerView);
        // The group tab lists the failed and waiting orders only; the full group is not in it.
        StandIn.await(() -> groups.getAdapter().getItemCount() == 2);
        View failed = StandIn.row(groups, 0);
        assertEquals("夜跑团", ((TextView) failed.findViewById(R.id.orderActName)).getText().toString());
        assertEquals("拼团失败", ((TextView) failed.findViewById(R.id.orderStatusTv)).getText().toString());
        View wait = StandIn.row(groups, 1);
        assertEquals("待成团", ((TextView) wait.findViewById(R.id.orderStatusTv)).getText().toString());
        assertEquals(View.VISIBLE, wait.findViewById(R.id.orderActGroupTagIv).getVisibility());
        wait.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(waiting.get("orderno"), detail.getStringExtra("OrderId"));
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        TextView missing = d.findViewById(R.id.groupOrderSignNumTv);
        // A group of two with one member is one person short.
        StandIn.await(() -> "还差1人".equals(missing.getText().toString()));
        assertEquals("待成团", ((TextView) d.findViewById(R.id.groupOrderStatusTv)).getText().toString());

        // The order of the full group is listed with the orders to attend.
        RecyclerView toAttend = list(pager, 0, R.id.attendRecyclerView);
        StandIn.await(() -> toAttend.getAdapter().getItemCount() == 1);
        assertEquals("桌游局", ((TextView) StandIn.row(toAttend, 0).findViewById(R.id.orderActName)).getText().toString());
    }

    @Test
    public void aWaitingGroupOrderRefreshedAndLeftDoesNotReloadWhenItsTimeRunsOut() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13844440007");
        Map<String, Object> order;
        synchronized (server.store) {
            order = groupOrder(server, server.store.users.get("13844440007"), "陶艺体验", System.currentTimeMillis() + 3_600_000L);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("OrderId", (String) order.get("orderno"));
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        TextView left = screen.get().findViewById(R.id.groupOrderTimeTv);
        // The deadline is one hour away and a little time has passed, so the countdown starts at
        // 00:59.
        StandIn.await(() -> left.getText().toString().startsWith("剩余时间:00:59:"));

        // pulled to refresh, after the deadline moved to two hours from now
        synchronized (server.store) {
            for (Map<String, Object> g : server.store.table("groups")) {
                // Only the group linked to this order gets the deadline two hours (7,200,000 ms)
                // from now.
                if (g.get("groupNo").equals(order.get("groupNo"))) g.put("deadline", System.currentTimeMillis() + 7_200_000L);
            }
        }
        // Calls the screen's refresh handler directly, as a pull to refresh would.
        screen.get().onRefresh();
        // The refreshed countdown starts from the new deadline, so it reads 01:59.
        StandIn.await(() -> left.getText().toString().startsWith("剩余时间:01:59:"));
        screen.pause().stop().destroy();
        // The clock moves three hours on, past both deadlines, after the screen is destroyed. With
        // no assertion afterwards, the test fails only if work the looper then runs throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(3));
    }

    @Test
    public void anUnpaidOrderWhosePayTimeRunsOutOffersToBuyAgain() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13844440003");
        Map<String, Object> event;
        synchronized (server.store) {
            event = Events.event(server.store, "插花课", "北京市", 45);
            // Status 0 makes the order unpaid, so it is listed in the to-pay tab.
            Events.paidOrder(server.store, server.store.users.get("13844440003"), event).put("status", 0);
        }
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView toPay = list(a.findViewById(R.id.orderViewPager), 2, R.id.payRecyclerView);
        StandIn.await(() -> toPay.getAdapter().getItemCount() == 1);
        StandIn.row(toPay, 0).performClick();
        PayOrderDetailActivity pay = Robolectric.buildActivity(PayOrderDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TextView left = pay.findViewById(R.id.countDownTimeTxt);
        StandIn.await(() -> "¥45".equals(((TextView) pay.findViewById(R.id.payTotalMoneyText)).getText().toString()));
        // The pay countdown starts with 14 in its first two characters.
        assertEquals("14", left.getText().toString().substring(0, 2));

        // Fifteen minutes of looper time run the countdown down to zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals("00分00秒", left.getText().toString());
        // Paying after the time is up shows the expired dialog instead of paying.
        pay.findViewById(R.id.payOrderBtn).performClick();
        Dialog expired = ShadowDialog.getLatestDialog();
        expired.findViewById(R.id.payOrderAgainBtn).performClick();
        assertTrue(pay.isFinishing());
        Intent again = shadowOf(pay).getNextStartedActivity();
        assertEquals(ActionDetailActivity.class.getName(), again.getComponent().getClassName());
        // Buying again closes the pay screen and opens the event's detail, with the event id
        // passed under the meeting-id key.
        assertEquals(event.get("id"), again.getIntExtra(ActionPageActivity.Companion.getPARAM_MEETING_ID(), 0));
        StandIn.await(() -> true);
    }

    @Test
    public void anOrdersDetailDialsAndMessagesItsSponsor() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13844440006");
        Map<String, Object> order;
        synchronized (server.store) {
            // The sponsor is created in the store; the order's detail reads its name from there.
            Map<String, Object> teaClub = Sponsors.sponsor(server.store, "茶艺社", 1, 0);
            Map<String, Object> event = Events.event(server.store, "茶艺雅集", "北京市", 30);
            // The event lists the sponsor by id, which links the order's detail to that sponsor.
            event.put("sponsors", Collections.singletonList(teaClub.get("id")));
            order = Events.paidOrder(server.store, server.store.users.get("13844440006"), event);
        }
        // CALL_PHONE is granted beforehand, so tapping the phone icon yields the dial intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // as the order lists open it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("OrderId", (String) order.get("orderno"));
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView sponsor = d.findViewById(R.id.orderSponorTv);
        StandIn.await(() -> "茶艺社".equals(sponsor.getText().toString()));

        d.findViewById(R.id.phoneIv).performClick();
        Intent dial = shadowOf(d).getNextStartedActivity();
        // The phone icon opens the dialler with a tel: URI, the number shown at 704.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01012345678", dial.getDataString());
        d.findViewById(R.id.serviceIv).performClick();
        Intent message = shadowOf(d).getNextStartedActivity();
        assertEquals(ActMessageActivity.class.getName(), message.getComponent().getClassName());
        // The message screen gets the order as an ActDataBean result with the same order number,
        // so it knows which order the message concerns.
        assertEquals(order.get("orderno"), ((ActDataBean.ResultBean) message.getSerializableExtra("ActDataBeanItem")).getOrderno());
    }
}
