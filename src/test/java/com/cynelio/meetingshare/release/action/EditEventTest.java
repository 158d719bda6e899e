/*
 * Publishes a free event with one sponsor, then opens ReleaseActActivity with the event's mid
 * under the extra key ReleaseActionActivity declares. It renames the event, clicks release, and
 * checks that the same meetings row now holds the new name, meetingVersion 2 and the published
 * address site. sponsored is public so other tests can reuse it.
 */
package com.cynelio.meetingshare.release.action;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import server.StandInServer;

/** Job: the organizer opens a published event for editing (as the manage screen does), renames it and saves. */
@RunWith(RobolectricTestRunner.class)
public class EditEventTest {

    /** A release form naming a sponsor, which the form's must-fill check asks for. */
    public static ReleaseActionBean.ResultBean sponsored(String name) {
        // Price 0 gives a free ticket. The single sponsor has sid 1, a name and an empty logo.
        ReleaseActionBean.ResultBean published = Events.form(name, 0);
        ReleaseActionBean.ResultBean.SponsorsBean sponsor = new ReleaseActionBean.ResultBean.SponsorsBean();
        sponsor.setSid(1);
        sponsor.setName("蓬莱书院");
        sponsor.setLogo("");
        published.setSponsors(Collections.singletonList(sponsor));
        return published;
    }

    @Test
    public void savesTheEditedTitleAsANewVersion() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000121");
        int mid = Events.publish(sponsored("书法入门"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseActActivity.class)
                .putExtra(ReleaseActionActivity.Companion.getACTION_MID_INT(), mid);
        ReleaseActActivity form = Robolectric.buildActivity(ReleaseActActivity.class, intent).setup().get();
        EditText name = form.findViewById(R.id.RaActionNameEt);
        // The tag list's adapter is awaited along with the loaded name, so the release click comes
        // only after the form has been filled from the server.
        StandIn.await(() -> "书法入门".equals(name.getText().toString())
                && ((RecyclerView) form.findViewById(R.id.RaTagRecycler)).getAdapter() != null);
        name.setText("书法进阶");
        form.findViewById(R.id.RaReleaseTv).performClick();
        // The click does not wait for the save, so the stored name is polled while holding the
        // store's monitor.
        StandIn.await(() -> {
            synchronized (server.store) {
                return "书法进阶".equals(server.store.findById("meetings", mid).get("meetingName"));
            }
        });
        synchronized (server.store) {
            Map<String, Object> event = server.store.findById("meetings", mid);
            // Same mid, version 2: the save updates the row in place, counting up from the
            // published version 1. The site check shows that fields left unedited keep their
            // published values.
            assertEquals(2, event.get("meetingVersion"));
            assertEquals("科技园1号", ((Map<?, ?>) event.get("address")).get("site"));
        }
    }
}
