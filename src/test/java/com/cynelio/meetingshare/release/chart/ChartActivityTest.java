/*
 * Checks the organizer's live statistics screen against orders placed straight into the server
 * store. The test publishes an event priced 66 and gives it three paid orders from three buyers.
 * It marks the oldest of those orders signed in and sets the newest to status 0. It then opens
 * ChartActivity with the event id and reads the income text and the doughnut's arc. Two orders
 * keep their paid status, so the income is 2 × 66 = 132.00. One of those two is signed in, and 180
 * is half of a 360-degree turn.
 */
package com.cynelio.meetingshare.release.chart;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.widget.DoughnutView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

import server.StandInServer;

/** The organizer's live statistics (meeting/stats) show the income of the paid orders and the share of them signed in. */
@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

    @Test
    public void showsTheIncomeAndSignInShareOfPaidOrders() throws Exception {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000041");
        int mid = Events.publish(Events.form("周末读书会", 66));
        // The store is also served from the server side, so every read and write here holds its
        // lock; the three orders are added as one step.
        synchronized (server.store) {
            Map<String, Object> event = server.store.findById("meetings", mid);
            for (String buyer : new String[]{"13800000042", "13800000043", "13800000044"}) {
                server.store.login(buyer);
                com.cynelio.meetingshare.home.Events.paidOrder(server.store, server.store.users.get(buyer), event);
            }
            // Each paidOrder call appends one row, so size() - 3 is the first of the three new
            // orders, and that one is signed in.
            server.store.table("orders").get(server.store.table("orders").size() - 3).put("signStatus", 1);
            // The newest order gets status 0, which leaves it out of the paid orders that the
            // income and the share count.
            server.store.table("orders").get(server.store.table("orders").size() - 1).put("status", 0);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class).putExtra("MID", mid);
        ActivityController<ChartActivity> screen = Robolectric.buildActivity(ChartActivity.class, intent).setup();
        ChartActivity chart = screen.get();
        TextView name = chart.findViewById(R.id.rollTextView);
        // The event name only shows once the statistics answer has been bound, so waiting for it
        // makes the later reads see loaded values.
        StandIn.await(() -> "周末读书会".equals(name.getText().toString()));
        assertEquals("132.00", ((TextView) chart.findViewById(R.id.tv_meetingIncome)).getText().toString());
        // The arc is read through reflection from DoughnutView's declared field "value" and
        // compared to within 0.01.
        Field signedArc = DoughnutView.class.getDeclaredField("value");
        signedArc.setAccessible(true);
        assertEquals(180f, signedArc.getFloat(chart.findViewById(R.id.doughnutView)), 0.01f);
        screen.pause(); // leaving the screen stops its polling; the last answer is let in before the test ends
        StandIn.await(() -> true);
    }
}
