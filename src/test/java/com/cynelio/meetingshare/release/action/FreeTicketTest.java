/*
 * Checks that a free ticket skips payment: the buyer lands on the sign-up success screen and the
 * server holds a paid order of zero money. One user publishes an event with a price-0 ticket. A
 * second user fetches its detail through RequestApi and opens TicketSelectActivity with that bean.
 * Tapping the step button must lead to ActSignSucccessActivity, and the test then reads the last
 * row of the server store's orders table.
 */
package com.cynelio.meetingshare.release.action;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.signup.ActSignSucccessActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.StandInServer;

/** Rule: a free ticket without sign-up questions skips payment and goes straight to the sign-up success screen. */
@RunWith(RobolectricTestRunner.class)
public class FreeTicketTest {

    @Test
    public void freeTicketIsPaidAtOnce() {
        StandInServer server = StandIn.server();
        // The organizer publishes under one login; the next login switches to a different user, so
        // the buyer is not the event's owner.
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000131");
        int mid = Events.publish(Events.form("公益讲座", 0));
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000132");
        // The detail comes from the same API call the app uses, so the screen gets a real
        // ReleaseDetailBean; blockingFirst waits for the response before the activity is built.
        ReleaseDetailBean detail = RequestApi.Companion.getInstance().getMeetingDetail(RequestBody.create(MediaType.parse("application/json"),
                JSON.toJSONString(Collections.singletonMap("mid", mid)))).blockingFirst();
        Bundle extras = new Bundle();
        extras.putSerializable("releaseActionBean", detail);
        // Passing 0 puts the selection screen in the case this rule is about, an event with no
        // sign-up questions.
        extras.putInt("isNeedApplyInfo", 0);
        TicketSelectActivity select = Robolectric.buildActivity(TicketSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketSelectActivity.class).putExtras(extras)).setup().get();
        RecyclerView tickets = select.findViewById(R.id.acTicketRecyclerView);
        // The click only means something once the ticket list has bound at least one row, so the
        // test waits for a child view first.
        StandIn.await(() -> tickets.getChildCount() > 0);
        select.findViewById(R.id.actionSelectStepTv).performClick();

        next(ActSignSucccessActivity.class);
        // The store is read under its own lock, and the last order row is taken as the one this
        // purchase made.
        synchronized (server.store) {
            List<Map<String, Object>> orders = server.store.table("orders");
            assertEquals(1, orders.get(orders.size() - 1).get("status"));
            // Compared as the Double 0.0, so the stored money must be a floating value, not the
            // integer 0.
            assertEquals(0.0, orders.get(orders.size() - 1).get("money"));
        }
    }
}
