/*
 * Fills in the release form step by step and checks that each publish attempt names the first
 * missing must-fill field, then publishes. release() taps the publish button and returns the text
 * of the form's message view. The test fixes the title, then the end time, then the address, and
 * checks the message each time. The address comes from SelectAddressActivity, whose result is
 * handed back to the form by hand. Finally the event the server stored is checked.
 */
package com.cynelio.meetingshare.release.action;

import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.pick;
import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.publish;
import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.map.SelectAddressActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** Job: an organizer fills in the release form; each missing must-fill field is named, then the event is published. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseEventTest {

    private static String release(ReleaseActActivity form) {
        form.findViewById(R.id.RaReleaseTv).performClick();
        return ((TextView) form.findViewById(R.id.ActToastTv)).getText().toString();
    }

    @Test
    public void namesEachMissingFieldThenPublishes() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000101");
        // A sponsor owned by the logged-in user is put in the store before the form opens, so the
        // form finds it on load.
        synchronized (server.store) {
            Map<String, Object> sponsor = new LinkedHashMap<>();
            sponsor.put("uid", server.store.users.get("13800000101").get("uid"));
            sponsor.put("name", "蓬莱读书会");
            sponsor.put("logo", "");
            sponsor.put("isAuth", 1);
            server.store.insert("sponsors", sponsor);
        }
        ReleaseActActivity form = Robolectric.buildActivity(ReleaseActActivity.class).setup().get();
        RecyclerView pictures = form.findViewById(R.id.RaPicRecycler);
        // Waits until the picture list has two items and the sponsor label shows the inserted
        // name, so the form has finished loading before anything is tapped.
        StandIn.await(() -> pictures.getAdapter().getItemCount() == 2
                && "蓬莱读书会".equals(((TextView) form.findViewById(R.id.RaNoSponsorTv)).getText().toString()));

        // With nothing filled in, the title is named first; each later assertion shows the next
        // field only after the one before it has been fixed.
        assertEquals("请填写活动标题", release(form));
        ((EditText) form.findViewById(R.id.RaActionNameEt)).setText("周末读书会");
        assertEquals("请选择活动结束时间", release(form));

        form.findViewById(R.id.RaEndTimeTv).performClick();
        // pick(true) turns every wheel to its end, giving an end time later than any default
        // start.
        pick(true);
        assertEquals("请选择活动具体地址", release(form));

        form.findViewById(R.id.RaAddressLayout).performClick();
        SelectAddressActivity map = next(SelectAddressActivity.class);
        ((EditText) map.findViewById(R.id.mapSearchEt)).setText("科技园1号");
        map.findViewById(R.id.set_location).performClick();
        Intent asked;
        // Skips started-for-result requests whose intent has no component, and stops at the first
        // one aimed at an activity class, which is the request that opened the map.
        do {
            asked = shadowOf(form).getNextStartedActivityForResult().intent;
        } while (asked.getComponent() == null);
        // Robolectric does not pass results between activities, so the map's result is delivered
        // to the form against the request it answers.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(map).getResultIntent());

        Map<String, Object> event = publish(form);
        synchronized (server.store) {
            assertEquals("周末读书会", event.get("meetingName"));
            assertEquals("科技园1号", ((Map<?, ?>) event.get("address")).get("site"));
            // "普通票" is the ticket the form publishes when no ticket was set up by hand.
            assertEquals("普通票", ((List<Map<String, Object>>) event.get("tickets")).get(0).get("name"));
        }
    }
}
