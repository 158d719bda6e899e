/*
 * Checks what buyers see after an organizer hides one ticket and stops sales of another on a
 * published event. The event is built with two tickets and published. The form is then opened in
 * edit mode with the event's mid, and the two actions are made on SetUpTicketsActivity. A second
 * user then fetches the event detail: only the stopped ticket is listed, it carries status 4, and
 * the event is not on sale.
 */
package com.cynelio.meetingshare.release.action.ticket;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.release.action.EditEventTest;
import com.cynelio.meetingshare.release.action.ReleaseActActivity;
import com.cynelio.meetingshare.release.action.ReleaseActionActivity;
import com.cynelio.meetingshare.release.action.ReleaseActionBean;
import com.cynelio.meetingshare.release.action.ReleaseDetailBean;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Rule: editing a published event, 隐藏门票 and 停止售票 on the ticket screen hide one ticket and stop the other for buyers. */
@RunWith(RobolectricTestRunner.class)
public class PublishedTicketsTest {

    private static String status(RecyclerView list, int row) {
        // Reads the sale status text of one row of the ticket list, taking the row's view through
        // StandIn.row.
        return ((TextView) StandIn.row(list, row).findViewById(R.id.AtSaleStatusTv)).getText().toString();
    }

    @Test
    public void hiddenTicketIsNotOfferedAndStoppedOneNotSold() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000141");
        ReleaseActionBean.ResultBean published = EditEventTest.sponsored("城市夜跑");
        // A JSON round trip copies the first ticket, so renaming the copy leaves the original
        // unchanged.
        ReleaseActionBean.ResultBean.MeetingTicketsBean second = JSON.parseObject(JSON.toJSONString(published.getMeetingTickets().get(0)),
                ReleaseActionBean.ResultBean.MeetingTicketsBean.class);
        second.setName("亲子票");
        published.getMeetingTickets().add(second);
        int mid = Events.publish(published);
        // Passing the event's mid opens the create form in edit mode on the published event; the
        // wait below lets it load.
        ReleaseActActivity form = Robolectric.buildActivity(ReleaseActActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReleaseActActivity.class).putExtra(ReleaseActionActivity.Companion.getACTION_MID_INT(), mid)).setup().get();
        StandIn.await(() -> "城市夜跑".equals(((EditText) form.findViewById(R.id.RaActionNameEt)).getText().toString()));

        form.findViewById(R.id.RaTicketSetLayout).performClick();
        RecyclerView list = next(SetUpTicketsActivity.class).findViewById(R.id.ticketRecycler);
        // Row 0 is the original ticket, and its show toggle hides it.
        StandIn.row(list, 0).findViewById(R.id.AtTicketShowLayout).performClick();
        StandIn.await(() -> "已隐藏".equals(status(list, 0)));
        // Row 1 is "亲子票", and its stop toggle stops its sales.
        StandIn.row(list, 1).findViewById(R.id.AtTicketStopLayout).performClick();
        StandIn.await(() -> "已停售".equals(status(list, 1)));

        // A different user reads the detail, so the check reflects what a buyer gets, not the
        // organizer.
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000142");
        ReleaseDetailBean.ResultBean detail = RequestApi.Companion.getInstance().getMeetingDetail(RequestBody.create(
                MediaType.parse("application/json"), JSON.toJSONString(Collections.singletonMap("mid", mid)))).blockingFirst().getResult();
        // The hidden ticket is left out, so one ticket remains: the stopped "亲子票", with status 4.
        assertEquals(1, detail.getMeetingTickets().size());
        assertEquals("亲子票", detail.getMeetingTickets().get(0).getName());
        assertEquals(4, detail.getMeetingTickets().get(0).getTicketStatus());
        // With its only listed ticket stopped, the event reports isSaling 0.
        assertEquals(0, detail.getIsSaling());
    }
}
