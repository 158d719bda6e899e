/*
 * Drives a group purchase end to end, then checks how the waiting-group adapter reports expired
 * countdowns. In the first test, one user publishes an event whose ticket carries a two-person
 * group offer. A second user opens a group from the event page, and a third joins it from the
 * waiting list. Both go through order(), and the stored orders and group rows are then checked.
 * The second test binds GroupTicketWaitedAdapter in a bare activity and counts timeFinish calls
 * after the main looper has run for a while.
 */
package com.cynelio.meetingshare.release.action;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.order.PayOrderDetailActivity;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.release.action.adapter.GroupTicketWaitedAdapter;
import com.cynelio.meetingshare.release.action.bean.GroupTicketWaitListBean;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** Job: a user opens a group-buy from the event page; another joins it through the list of waiting groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    /** The event's group tickets, as a user reaches them from the event page. */
    private static RecyclerView groupTickets(int mid) {
        // Opens the detail screen with the app's own helper, as a tap on the event would; next()
        // then picks up that started activity.
        CommonUtils.Companion.actionDetailAct(RuntimeEnvironment.getApplication(), mid, null);
        ActionDetailActivity detail = next(ActionDetailActivity.class);
        // The "¥20起" label only appears once the group data has loaded, because it shows the group
        // price of 20 set in the test below.
        StandIn.await(() -> "¥20起".equals(((TextView) detail.findViewById(R.id.adGroupSignPriceTv)).getText().toString()));
        detail.findViewById(R.id.adGroupSignBtLayout).performClick();
        // The group-ticket button leads to GroupTicketSelectActivity, and the method waits until
        // that list has a row to hand back.
        RecyclerView offers = next(GroupTicketSelectActivity.class).findViewById(R.id.groupTicketRecycler);
        StandIn.await(() -> offers.getChildCount() > 0);
        return offers;
    }

    /** Goes on from the fill-in screen to the order to pay. */
    private static void order() {
        TicketFillContentActivity fill = next(TicketFillContentActivity.class);
        // Waits for the loading view to be gone, so the step tap is not made while the fill-in
        // screen is still loading.
        StandIn.await(() -> fill.findViewById(R.id.TcLoadingView).getVisibility() == View.GONE);
        fill.findViewById(R.id.acTicketContentStepTv).performClick();
        next(PayOrderDetailActivity.class);
    }

    @Test
    public void opensAGroupAndAnotherUserJoinsItAtTheGroupPrice() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000081");
        // The regular ticket costs 50; the group offer below needs 2 people at 20 each and waits
        // 24 hours, so a 20.0 order can only come from the group price.
        ReleaseActionBean.ResultBean form = Events.form("亲子手工坊", 50);
        ReleaseActionBean.ResultBean.MeetingTicketsBean.GroupTicketsBean group = new ReleaseActionBean.ResultBean.MeetingTicketsBean.GroupTicketsBean();
        group.setGroupScale(2);
        group.setGroupPrice(20);
        group.setWaitHour(24);
        group.setOnoff("on");
        // The group offer is attached to the event's first and only ticket.
        form.getMeetingTickets().get(0).setGroupTickets(Collections.singletonList(group));
        int mid = Events.publish(form);

        // The second user starts a new group from the offer row.
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000082");
        groupTickets(mid).getChildAt(0).findViewById(R.id.gtStartGroupTv).performClick();
        order();

        // The third user taps the other button on the same row, which leads to the list of groups
        // still waiting for members.
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000083");
        groupTickets(mid).getChildAt(0).findViewById(R.id.gtAllTicketTv).performClick();

        GroupTicketWaitListActivity waiting = next(GroupTicketWaitListActivity.class);
        RecyclerView groups = waiting.findViewById(R.id.groupTicketRecycler);
        StandIn.await(() -> groups.getChildCount() > 0);
        groups.getChildAt(0).findViewById(R.id.adGroupItemJoinTv).performClick();

        order();
        synchronized (server.store) {
            List<Map<String, Object>> orders = server.store.table("orders");
            // The last order is the third user's and the one before it is the opener's; the two
            // must share a groupNo.
            Map<String, Object> mine = orders.get(orders.size() - 1);
            assertEquals(20.0, mine.get("money"));
            assertEquals(orders.get(orders.size() - 2).get("groupNo"), mine.get("groupNo"));
            List<Map<String, Object>> groupRows = server.store.table("groups");
            // The newest group row must now hold both members, which fills the group scale of 2.
            assertEquals(2, ((List<?>) groupRows.get(groupRows.size() - 1).get("members")).size());
        }
    }

    /** A waiting group of the list, with this much time left. */
    private static GroupTicketWaitListBean.ResultBean waiting(String leader, long left) {
        GroupTicketWaitListBean.ResultBean group = new GroupTicketWaitListBean.ResultBean();
        group.setLeaderNickname(leader);
        group.setRequireNum(1);
        // The second test treats this value as milliseconds: it idles the looper 6 s to run past a
        // 5_000 countdown.
        group.setGroupCountDown(left);
        return group;
    }

    @Test
    public void aGroupWhoseTimeRunsOutIsReportedOnceAfterTheNextPageArrives() {
        // A plain activity hosts the RecyclerView, so the adapter is tested without the wait-list
        // screen or any server.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView groups = new RecyclerView(screen);
        groups.setLayoutManager(new LinearLayoutManager(screen));
        screen.setContentView(groups);
        List<GroupTicketWaitListBean.ResultBean> rows = new ArrayList<>();
        rows.add(waiting("用户1", 5_000));
        GroupTicketWaitedAdapter adapter = new GroupTicketWaitedAdapter(screen, rows);
        // A one-element array lets the anonymous listener increment a count that the test can
        // still read afterwards.
        int[] finished = {0};
        adapter.setOnClickGroupListener(new GroupTicketWaitedAdapter.OnClickJoinGroupListener() {
            @Override public void timeFinish() { finished[0]++; }
            @Override public void clickJoinGroup(GroupTicketWaitListBean.ResultBean bean) {}
        });
        groups.setAdapter(adapter);
        // Row 0 must be bound before the next page arrives, since its countdown belongs to that
        // bound row.
        StandIn.row(groups, 0);

        // the next page: the list is bound again
        adapter.addDatas(Collections.singletonList(waiting("用户2", 3_600_000)));
        // The second group has an hour left, so only the first group's 5 s can run out within the
        // 6 s idle.
        StandIn.row(groups, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Exactly one report: binding the list again after addDatas must not make the first
        // group's expiry fire twice.
        assertEquals(1, finished[0]);
    }
}
