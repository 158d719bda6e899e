/*
 * Starts from a draft create form built by SetUpTicketsTest and inserts two authenticated sponsors
 * owned by the form's user into server.store. It picks the second one in MySponsorListActivity and
 * hands that screen's result back to the form with receiveResult. It then publishes and checks
 * that the published event's first sponsor sid matches the picked row's id.
 */
package com.cynelio.meetingshare.release.action;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.draftForm;
import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.publish;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** Job: on the create form the organizer picks one of their sponsors from the sponsor list; the form publishes that sponsor. */
@RunWith(RobolectricTestRunner.class)
public class FormSponsorTest {

    @Test
    public void pickedSponsorIsTheOnePublished() {
        ReleaseActActivity form = draftForm("13822220060", "书法沙龙", 0);
        StandInServer server = StandIn.server();
        Object picked;
        synchronized (server.store) {
            // The store's users map is looked up by the user's phone string, and both sponsors are
            // given that user's uid.
            Object uid = server.store.users.get("13822220060").get("uid");
            for (String name : new String[]{"墨香社", "兰亭社"}) {
                Map<String, Object> sponsor = new LinkedHashMap<>();
                sponsor.put("uid", uid);
                sponsor.put("name", name);
                sponsor.put("logo", "");
                // isAuth 1 is set so each sponsor can appear in the certified list read below.
                sponsor.put("isAuth", 1);
                server.store.insert("sponsors", sponsor);
            }
            List<Map<String, Object>> sponsors = server.store.table("sponsors");
            // The last row inserted is the second sponsor, and its id is what the published sid
            // must equal.
            picked = sponsors.get(sponsors.size() - 1).get("id");
        }

        form.findViewById(R.id.RaNoSponsorTv).performClick();
        MySponsorListActivity list = next(MySponsorListActivity.class);
        RecyclerView auth = list.findViewById(R.id.hasCertifiedRecycler);
        // The certified adapter must hold exactly the two sponsors just inserted.
        StandIn.await(() -> auth.getAdapter() != null && auth.getAdapter().getItemCount() == 2);
        // measure and layout create the row views, so getChildAt(1) exists and is the second row.
        auth.measure(0, 0);
        auth.layout(0, 0, 1080, 1920);
        auth.getChildAt(1).findViewById(R.id.sponsorContent).performClick();
        // After the second row is chosen, the bottom text confirms the pick and sets the list's
        // result.
        list.findViewById(R.id.authBottomText).performClick();
        // The list's own start intent, result code and result intent are passed to the form's
        // onActivityResult path. The form then shows the picked name in place of the no-sponsor
        // text.
        shadowOf(form).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("兰亭社", ((TextView) form.findViewById(R.id.RaNoSponsorTv)).getText().toString());

        // publish, from SetUpTicketsTest, returns the stored event map.
        Map<String, Object> event = publish(form);
        synchronized (server.store) {
            Map<?, ?> sponsor = (Map<?, ?>) ((List<?>) event.get("sponsors")).get(0);
            // Both sides are compared as strings, so a Long and an Integer holding the same id
            // still match.
            assertEquals(String.valueOf(picked), String.valueOf(sponsor.get("sid")));
        }
    }
}
