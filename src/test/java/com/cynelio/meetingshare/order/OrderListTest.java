package com.cynelio.meetingshare.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.util.Map;

import server.StandInServer;

/** My orders: each order sits in the tab of its state, opens its detail, and the time filter narrows the lists. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    private static RecyclerView list(ViewPager pager, int tab, int id) {
        pager.setCurrentItem(tab);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void ordersSitInTheirTabsAndOpenTheirDetail() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000077");
        Map<String, Object> paid;
        synchronized (server.store) {
            Map<String, Object> me = server.store.users.get("13800000077");
            paid = Events.paidOrder(server.store, me, Events.event(server.store, "周末读书会", "北京市", 20));
            Events.paidOrder(server.store, me, Events.event(server.store, "摄影沙龙", "北京市", 30)).put("status", 0);
            Map<String, Object> past = Events.event(server.store, "往期讲座", "北京市", 10);
            past.put("meetingEndTime", System.currentTimeMillis() - 86_400_000L);
            Events.paidOrder(server.store, me, past);
        }
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.orderViewPager);
        RecyclerView toAttend = list(pager, 0, R.id.attendRecyclerView);
        StandIn.await(() -> toAttend.getAdapter() != null && toAttend.getAdapter().getItemCount() == 1);
        RecyclerView toPay = list(pager, 2, R.id.payRecyclerView);
        StandIn.await(() -> toPay.getAdapter().getItemCount() == 1);
        assertEquals("摄影沙龙", ((TextView) row(toPay, 0).findViewById(R.id.pay_orderActName)).getText().toString());
        RecyclerView done = list(pager, 3, R.id.completeRecyclerView);
        StandIn.await(() -> done.getAdapter() != null && done.getAdapter().getItemCount() == 1);
        assertEquals("往期讲座", ((TextView) row(done, 0).findViewById(R.id.complete_orderActName)).getText().toString());

        pager.setCurrentItem(0);
        View first = row(toAttend, 0);
        assertEquals("周末读书会", ((TextView) first.findViewById(R.id.orderActName)).getText().toString());
        first.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(paid.get("orderno"), detail.getStringExtra("OrderId"));
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        TextView tickets = d.findViewById(R.id.ticketInfoTxt);
        StandIn.await(() -> "出票信息 (共1张)".equals(tickets.getText().toString()));
        assertEquals("周末读书会", ((TextView) d.findViewById(R.id.sponsorNameTxt)).getText().toString());

        a.findViewById(R.id.orderSelectLayout).performClick();
        a.findViewById(R.id.laterOrderLayout).performClick();
        StandIn.await(() -> a.findViewById(R.id.attendRecyclerView).getVisibility() == View.GONE);
    }
}
