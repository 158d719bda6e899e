/*
 * Walks a ticket gift through three screens against the StandInServer store. The store is seeded
 * with a sender, a receiver account and a free ticket of the sender's. The ticket detail screen's
 * send dialog is then tried first with an unknown phone and then with the receiver's. After the
 * gift, the app is logged in as the receiver, and the received-tickets tab of the order list is
 * checked to show the ticket and open it by its id.
 */
package com.cynelio.meetingshare.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StandInServer;

/** Giving a ticket away: only to an existing account; afterwards the ticket belongs to the receiver and shows in his received tickets. */
@RunWith(RobolectricTestRunner.class)
public class GiveTicketTest {

    @Test
    public void aTicketGoesToAnExistingAccountOnly() {
        StandInServer server = StandIn.server();
        // The app is logged in as the sender, who owns the ticket the detail screen loads.
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000011");
        Map<String, Object> ticket;
        synchronized (server.store) {
            // Logging in on the store creates the receiver's account, so a gift to this phone has
            // an existing target.
            server.store.login("13800000022");
            // A free event (price 0) is enough, because the ticket is made directly.
            Map<String, Object> event = Events.event(server.store, "周末读书会", "北京市", 0);
            ticket = Events.ticket(server.store, server.store.users.get("13800000011"), event);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketDetailActivity.class).putExtra("ticketId", (Integer) ticket.get("id"));
        ActivityController<TicketDetailActivity> controller = Robolectric.buildActivity(TicketDetailActivity.class, intent).setup();
        TicketDetailActivity activity = controller.get();
        TextView name = activity.findViewById(R.id.ticketActionNameTxt);
        // Waits for the ticket to load, so the send button acts on real data.
        StandIn.await(() -> "周末读书会".equals(name.getText().toString()));

        activity.findViewById(R.id.sendTicketBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.sendUserEdit)).setText("13900000000");
        dialog.findViewById(R.id.confirmSendTv).performClick();
        StandIn.await(() -> "该账号不存在".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) dialog.findViewById(R.id.sendUserEdit)).setText("13800000022");
        dialog.findViewById(R.id.confirmSendTv).performClick();
        StandIn.await(activity::isFinishing);
        synchronized (server.store) {
            // Both the receiver's login name and uid are written onto the ticket record, which
            // moves its ownership.
            assertEquals("13800000022", ticket.get("receiveLoginname"));
            assertEquals(server.store.users.get("13800000022").get("uid"), ticket.get("uid"));
        }
        assertTrue(activity.isFinishing());

        // Switching the app's login to the receiver makes the order list load his tickets.
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000022");
        // as MineFragment opens "received tickets"
        Intent received = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("orderStatusItem", 4);
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, received).setup().get();
        ViewPager pager = orders.findViewById(R.id.orderViewPager);
        // Reads the list inside the fragment of page 4; it depends on getItem returning the
        // fragment the pager shows, whose view exists.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView().findViewById(R.id.receiveTicketRecyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        View row = StandIn.row(list, 0);
        assertEquals("周末读书会", ((TextView) row.findViewById(R.id.ticketActName)).getText().toString());
        // The received ticket has not been used yet.
        assertEquals("未使用", ((TextView) row.findViewById(R.id.ticketSignStatus)).getText().toString());
        row.performClick();
        // Tapping the row opens the ticket detail with the same ticket id.
        assertEquals(ticket.get("id"), shadowOf(orders).getNextStartedActivity().getIntExtra("ticketId", 0));
    }
}
