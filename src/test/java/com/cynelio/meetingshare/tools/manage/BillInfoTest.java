/*
 * Checks that the bill screen counts an event's paid orders by whether an invoice request points
 * at them. An organiser logs in and publishes an event. Two paid orders for a second user go
 * straight into the server store, and only the first gets an invoice request. BillInfoActivity is
 * then opened on the event, and the test waits for both counts to show.
 */
package com.cynelio.meetingshare.tools.manage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.group.manage.BillInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/** Job: event bills — paid orders are split into those with an invoice request and those without. */
@RunWith(RobolectricTestRunner.class)
public class BillInfoTest {

    @Test
    public void ordersAreCountedByInvoiceRequest() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000181");
        // Events.publish returns the new event's id, which is used both as each order's mid and as
        // the screen's extra.
        int mid = Events.publish(Events.form("开票活动", 30));
        synchronized (server.store) {
            Object buyer = server.store.userOf(server.store.login("13900000182")).get("uid");
            for (int i = 0; i < 2; i++) {
                Map<String, Object> order = new HashMap<>();
                // Order numbers are "B" + mid + i, so mid 7 gives B70 and B71, keeping the two
                // orders distinct.
                order.put("orderno", "B" + mid + i);
                order.put("mid", mid);
                order.put("status", 1);
                order.put("money", 30.0);
                order.put("uid", buyer);
                server.store.insert("orders", order);
                // Only order 0 gets a request, so one order counts as invoiced and one does not.
                if (i == 0) {
                    Map<String, Object> invoice = new HashMap<>();
                    // The request refers to the order by the "id" read from the order map after
                    // the insert.
                    invoice.put("orderId", order.get("id"));
                    server.store.insert("invoiceRequests", invoice);
                }
            }
        }
        BillInfoActivity bills = Robolectric.buildActivity(BillInfoActivity.class,
                new Intent().putExtra(BillInfoActivity.Companion.getMID(), mid)).setup().get();
        TextView invoiced = bills.findViewById(R.id.alOrderNumTv);
        // The counts load after setup(), so the test waits for the invoiced count to read 1 before
        // reading the other count, which must also be 1.
        StandIn.await(() -> "1".contentEquals(invoiced.getText()));
        assertEquals("1", ((TextView) bills.findViewById(R.id.orderNumTv)).getText().toString());
    }
}
