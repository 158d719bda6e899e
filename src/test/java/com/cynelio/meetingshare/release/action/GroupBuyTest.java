package com.cynelio.meetingshare.release.action;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.order.PayOrderDetailActivity;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.release.action.bean.GroupTicketItemBean;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.StandInServer;

/** Job: a user joins a group-buy another user opened, from the event page through the list of waiting groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    @Test
    public void joinsAWaitingGroupAtTheGroupPrice() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000081");
        ReleaseActionBean.ResultBean form = Events.form("亲子手工坊", 50);
        ReleaseActionBean.ResultBean.MeetingTicketsBean.GroupTicketsBean group = new ReleaseActionBean.ResultBean.MeetingTicketsBean.GroupTicketsBean();
        group.setGroupScale(2);
        group.setGroupPrice(20);
        group.setWaitHour(24);
        group.setOnoff("on");
        form.getMeetingTickets().get(0).setGroupTickets(Collections.singletonList(group));
        int mid = Events.publish(form);

        StandIn.login(RuntimeEnvironment.getApplication(), "13800000082");
        GroupTicketItemBean.ResultBean offer = RequestApi.Companion.getInstance().getMeetingTicketGroup(mid).blockingFirst().getResult().get(0);
        Map<String, Object> open = new HashMap<>();
        open.put("mid", mid);
        open.put("meetingVersion", 1);
        open.put("groupTicketNo", offer.getGroupTicketNo());
        open.put("tickets", Collections.singletonList(Collections.singletonMap("tid", offer.getTid())));
        RequestApi.Companion.getInstance().getMeetingJoin(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(open))).blockingFirst();

        StandIn.login(RuntimeEnvironment.getApplication(), "13800000083");
        CommonUtils.Companion.actionDetailAct(RuntimeEnvironment.getApplication(), mid, null);
        ActionDetailActivity detail = next(ActionDetailActivity.class);
        StandIn.await(() -> "¥20起".equals(((TextView) detail.findViewById(R.id.adGroupSignPriceTv)).getText().toString()));
        detail.findViewById(R.id.adGroupSignBtLayout).performClick();

        GroupTicketSelectActivity select = next(GroupTicketSelectActivity.class);
        RecyclerView offers = select.findViewById(R.id.groupTicketRecycler);
        StandIn.await(() -> offers.getChildCount() > 0);
        offers.getChildAt(0).findViewById(R.id.gtAllTicketTv).performClick();

        GroupTicketWaitListActivity waiting = next(GroupTicketWaitListActivity.class);
        RecyclerView groups = waiting.findViewById(R.id.groupTicketRecycler);
        StandIn.await(() -> groups.getChildCount() > 0);
        groups.getChildAt(0).findViewById(R.id.adGroupItemJoinTv).performClick();

        TicketFillContentActivity fill = next(TicketFillContentActivity.class);
        StandIn.await(() -> fill.findViewById(R.id.TcLoadingView).getVisibility() == View.GONE);
        fill.findViewById(R.id.acTicketContentStepTv).performClick();
        next(PayOrderDetailActivity.class);
        synchronized (server.store) {
            List<Map<String, Object>> orders = server.store.table("orders");
            Map<String, Object> mine = orders.get(orders.size() - 1);
            assertEquals(20.0, mine.get("money"));
            assertEquals(orders.get(orders.size() - 2).get("groupNo"), mine.get("groupNo"));
            List<Map<String, Object>> groupRows = server.store.table("groups");
            assertEquals(2, ((List<?>) groupRows.get(groupRows.size() - 1).get("members")).size());
        }
    }
}
