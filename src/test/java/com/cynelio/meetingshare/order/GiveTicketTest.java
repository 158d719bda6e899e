package com.cynelio.meetingshare.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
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

/** Giving a ticket away: only to an existing account; afterwards the ticket belongs to the receiver. */
@RunWith(RobolectricTestRunner.class)
public class GiveTicketTest {

    @Test
    public void aTicketGoesToAnExistingAccountOnly() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000011");
        Map<String, Object> ticket;
        synchronized (server.store) {
            server.store.login("13800000022");
            Map<String, Object> event = Events.event(server.store, "周末读书会", "北京市", 0);
            ticket = Events.ticket(server.store, server.store.users.get("13800000011"), event);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketDetailActivity.class).putExtra("ticketId", (Integer) ticket.get("id"));
        ActivityController<TicketDetailActivity> controller = Robolectric.buildActivity(TicketDetailActivity.class, intent).setup();
        TicketDetailActivity activity = controller.get();
        TextView name = activity.findViewById(R.id.ticketActionNameTxt);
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
            assertEquals("13800000022", ticket.get("receiveLoginname"));
            assertEquals(server.store.users.get("13800000022").get("uid"), ticket.get("uid"));
        }
        assertTrue(activity.isFinishing());
    }
}
