/*
 * Tests how the SMS notify screen gates templates on the remaining message count. With no pack, a
 * template tap only shows msg_not_enugh. Once a five-message pack is stored, the same tap starts
 * NotifyActivity, whose send records a notification and lowers the count. The helpers share the
 * field send, which open() rebinds to each newly built SendMsgActivity, so templates() and the
 * assertions look at the latest screen. eventWithOneSignUp logs the organiser in and must run
 * before open(). buyFiveMessages writes the pack straight to the store.
 */
package com.cynelio.meetingshare.tools.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.group.manage.NotifyActivity;
import com.cynelio.meetingshare.tools.group.manage.sendmsg.SendMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** Job: notify registrants by SMS — a template needs one message per registrant; the sent text uses up the SMS count. */
@RunWith(RobolectricTestRunner.class)
public class NotifyRegistrantsTest {
    /**
     * Set by open(). templates() and the assertions read it, so each call to open() changes which
     * screen they see.
     */
    private SendMsgActivity send;

    private ActivityController<SendMsgActivity> open(int mid) {
        // The extras carry the event id, an enrollment of 1 (equal to the one sign-up the tests
        // store) and the event name.
        ActivityController<SendMsgActivity> screen = Robolectric.buildActivity(SendMsgActivity.class, new Intent()
                .putExtra("mid", mid).putExtra("enrollment", 1).putExtra("meeting_name", "徒步活动")).setup();
        send = screen.get();
        return screen;
    }

    /** The template list of the open screen, once loaded, laid out. */
    private RecyclerView templates() {
        RecyclerView list = send.findViewById(R.id.changesRecycler);
        // The adapter is only set once the templates arrive, so the test waits for it before
        // touching any row.
        StandIn.await(() -> list.getAdapter() != null);
        // Measuring and laying the list out on a 1080x1920 frame creates the row views. Without
        // this step, getChildAt would find no rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Logs the organiser in and publishes an event with one paid sign-up of the registrant's. */
    private static int eventWithOneSignUp(String organiser, String registrant, String name) {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), organiser);
        int mid = Events.publish(Events.form(name, 0));
        synchronized (server.store) {
            Map<String, Object> order = new HashMap<>();
            order.put("orderno", "N" + mid);
            order.put("mid", mid);
            order.put("status", 1);
            // userOf(login(registrant)) yields the registrant's record, and only its uid goes into
            // the order.
            order.put("uid", server.store.userOf(server.store.login(registrant)).get("uid"));
            server.store.insert("orders", order);
        }
        return mid;
    }

    /** A paid pack of five messages of the organiser's for the event. */
    private static void buyFiveMessages(String organiser, int mid) {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            Map<String, Object> pack = new HashMap<>();
            // kind "sms" and amount 5 set this row apart from sign-up orders in the same table,
            // and status 1 marks it as paid.
            pack.put("kind", "sms");
            // The uid is looked up by number in store.users. Both tests call this method only
            // after eventWithOneSignUp has logged that organiser in.
            pack.put("uid", server.store.users.get(organiser).get("uid"));
            pack.put("mid", mid);
            pack.put("amount", 5);
            pack.put("status", 1);
            server.store.insert("orders", pack);
        }
    }

    @Test
    public void aTemplateSmsGoesOutWhileTheCountLasts() {
        StandInServer server = StandIn.server();
        int mid = eventWithOneSignUp("13900000131", "13900000132", "徒步活动");
        open(mid);
        // Row 2 of the template list is the one tried. With no pack, the tap must show
        // msg_not_enugh and start no activity.
        templates().getChildAt(2).findViewById(R.id.change_tv).performClick();
        assertEquals(send.getString(R.string.msg_not_enugh), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(send).getNextStartedActivity());

        buyFiveMessages("13900000131", mid);
        // A fresh screen is opened so the count and templates load again, now with the pack in
        // place.
        open(mid);
        templates().getChildAt(2).findViewById(R.id.change_tv).performClick();
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, shadowOf(send).getNextStartedActivity()).setup().get();
        ((EditText) notify.findViewById(R.id.changeNoticeEnterTemplet)).setText("周六早八点出发");
        notify.findViewById(R.id.changesSend).performClick();
        // Sending is asynchronous, so the test polls the notifications table under the store lock
        // until its last row contains the typed text.
        StandIn.await(() -> { synchronized (server.store) {
            List<Map<String, Object>> sent = server.store.table("notifications");
            return !sent.isEmpty() && String.valueOf(sent.get(sent.size() - 1).get("content")).contains("周六早八点出发");
        } });
        open(mid);
        templates();
        // Five messages bought, minus one for the single registrant notified, leaves 4. The count
        // drops by one message per registrant.
        StandIn.await(() -> "4".contentEquals(((TextView) send.findViewById(R.id.remainingMessegeCount)).getText()));
    }

    @Test
    public void aPackBoughtMeanwhileUnlocksTheTemplatesOnReturn() {
        int mid = eventWithOneSignUp("13900000133", "13900000134", "骑行活动");
        ActivityController<SendMsgActivity> screen = open(mid);
        templates().getChildAt(2).findViewById(R.id.change_tv).performClick();
        assertEquals(send.getString(R.string.msg_not_enugh), ShadowToast.getTextOfLatestToast());

        // The pack is bought on another screen; this one comes back and loads the templates again.
        screen.pause().stop();
        buyFiveMessages("13900000133", mid);
        // Restart, start and resume replay the return to the screen. The count reaching 5 shows
        // the screen reloaded on return instead of keeping its first result.
        screen.restart().start().resume();
        StandIn.await(() -> "5".contentEquals(((TextView) send.findViewById(R.id.remainingMessegeCount)).getText()));
        // The same row as before now starts NotifyActivity rather than showing the toast.
        templates().getChildAt(2).findViewById(R.id.change_tv).performClick();
        Intent next = shadowOf(send).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NotifyActivity.class.getName(), next.getComponent().getClassName());
    }
}
