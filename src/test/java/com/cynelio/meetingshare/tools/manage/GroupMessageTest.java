/*
 * Covers the two-screen group message flow: choosing registrants on ActGroupMsgActivity, then
 * writing and sending on GroupConsultMsgActivity. One paid order for a second user is written into
 * the store, so the event has exactly one registrant. The test waits for that row, marks it and
 * moves on. It builds the next screen from the very intent the first screen started, so the
 * picker's extras carry over. After the send toast appears, it checks the last row of the
 * informations table.
 */
package com.cynelio.meetingshare.tools.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.exportdata.groupmsg.ActGroupMsgActivity;
import com.cynelio.meetingshare.tools.exportdata.groupmsg.GroupConsultMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** Job: group message — the organiser picks the registrants of an event and sends them one message. */
@RunWith(RobolectricTestRunner.class)
public class GroupMessageTest {

    @Test
    public void theSelectedRegistrantsGetTheMessage() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000091");
        int mid = Events.publish(Events.form("读书分享会", 0));
        Object buyer;
        synchronized (server.store) {
            // login followed by userOf yields the registrant's record. Its uid is kept so it can
            // be compared with the message thread at the end.
            buyer = server.store.userOf(server.store.login("13900000092")).get("uid");
            Map<String, Object> order = new HashMap<>();
            order.put("orderno", "G" + mid);
            order.put("mid", mid);
            // status 1 marks the order as paid; the other tests use the same value for a sign-up.
            order.put("status", 1);
            order.put("uid", buyer);
            server.store.insert("orders", order);
        }
        ActGroupMsgActivity pick = Robolectric.buildActivity(ActGroupMsgActivity.class, new Intent().putExtra("meetingId", mid)).setup().get();
        RecyclerView people = pick.findViewById(R.id.act_msg_recyclerView);
        StandIn.await(() -> people.getAdapter().getItemCount() == 1);
        // The user's path is followed in order: doneTv on the list, then tv_next. The intent
        // started by tv_next is captured, not launched.
        pick.findViewById(R.id.doneTv).performClick();
        pick.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(GroupConsultMsgActivity.class.getName(), next.getComponent().getClassName());

        // Building the send screen from next keeps whatever extras the picker put in it.
        GroupConsultMsgActivity send = Robolectric.buildActivity(GroupConsultMsgActivity.class, next).setup().get();
        ((EditText) send.findViewById(R.id.et_groupMessage)).setText("明早九点集合");
        send.findViewById(R.id.tv_groupSendMsg).performClick();
        StandIn.await(() -> "消息已发送".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store) {
            // The newest thread is the last row. Its "b" field must hold the buyer's uid, and its
            // first message must hold the typed text.
            Map<String, Object> thread = server.store.table("informations").get(server.store.table("informations").size() - 1);
            assertEquals(String.valueOf(buyer), String.valueOf(thread.get("b")));
            assertEquals("明早九点集合", ((Map<?, ?>) ((List<?>) thread.get("messages")).get(0)).get("content"));
        }
    }
}
