/*
 * Exercises the user's own sponsor list: rows are created through the app's API client, then
 * MySponsorListActivity is opened. One test checks that only the sponsor with a complete profile
 * is sent to authentication; the other checks that delete removes a row only after its dialog is
 * confirmed. Because save blocks for the reply, the rows exist before the screen loads.
 */
package com.cynelio.meetingshare.release.sponsor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.release.sponsor.auth.AuthSponsorActivity;
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListActivity;
import com.cynelio.meetingshare.sponsor.add.AddNewSponsorBean;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Job: my sponsors — only a sponsor whose profile is complete can be picked for authentication. */
@RunWith(RobolectricTestRunner.class)
public class MySponsorListTest {

    /**
     * Wraps the JSON in an application/json body and blocks on the first emission of saveSponsor,
     * so it returns only after the server has answered.
     */
    private static AddNewSponsorBean save(String json) {
        return RequestApi.Companion.getInstance().saveSponsor(RequestBody.create(MediaType.parse("application/json"), json)).blockingFirst();
    }

    @Test
    public void anIncompleteSponsorIsNotSentToAuthentication() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000191");
        // The first sponsor has only name and tel; the second also has logo, address and
        // introduction.
        save("{\"name\":\"半成品社团\",\"tel\":\"13900000191\"}");
        save("{\"name\":\"完整社团\",\"tel\":\"13900000191\",\"logo\":\"http://127.0.0.1/l.png\",\"address\":\"深圳\",\"introduction\":\"读书\"}");
        // The auth flag extra is set only in this test; the delete test opens the list without it.
        MySponsorListActivity list = Robolectric.buildActivity(MySponsorListActivity.class, new Intent()
                .putExtra("sponsorIds", new ArrayList<Integer>())
                .putExtra(MySponsorListActivity.Companion.getPARAM_AUTH_FLAG_BOOLEAN(), true)).setup().get();
        RecyclerView unAuth = list.findViewById(R.id.notCertifiedRecycler);
        StandIn.await(() -> unAuth.getAdapter() != null && unAuth.getAdapter().getItemCount() == 2);
        // The button is pressed once before any row is checked, then again after each selection
        // below.
        list.findViewById(R.id.authBottomText).performClick();
        // Robolectric does not lay views out by itself here, so measure and layout give the
        // RecyclerView a 1080x1920 area and create the child rows that getChildAt reads.
        unAuth.measure(0, 0);
        unAuth.layout(0, 0, 1080, 1920);

        // Row 0 alone is checked and the button starts no activity.
        unAuth.getChildAt(0).findViewById(R.id.checkBox).performClick();
        list.findViewById(R.id.authBottomText).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());

        // With row 1 also checked the screen opens AuthSponsorActivity, and its id array holds a
        // single entry, so the incomplete sponsor is left out.
        unAuth.getChildAt(1).findViewById(R.id.checkBox).performClick();
        list.findViewById(R.id.authBottomText).performClick();
        Intent auth = shadowOf(list).getNextStartedActivity();
        assertEquals(AuthSponsorActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(1, com.alibaba.fastjson.JSON.parseArray(auth.getStringExtra(AuthSponsorActivity.Companion.getPARAM_SPONSOR_ID())).size());
    }

    @Test
    public void theDeleteButtonDeletesTheSponsor() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000192");
        save("{\"name\":\"临时社团\",\"tel\":\"13900000192\"}");
        MySponsorListActivity list = Robolectric.buildActivity(MySponsorListActivity.class, new Intent()
                .putExtra("sponsorIds", new ArrayList<Integer>())).setup().get();
        RecyclerView unAuth = list.findViewById(R.id.notCertifiedRecycler);
        StandIn.await(() -> unAuth.getAdapter() != null && unAuth.getAdapter().getItemCount() == 1);

        // StandIn.row gives the view for position 0.
        StandIn.row(unAuth, 0).findViewById(R.id.deleteTv).performClick();
        // Pressing delete opens a confirmation dialog, not another screen.
        assertNull(shadowOf(list).getNextStartedActivity());
        // Only the positive button sends the delete; the count then drops from 1 to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        StandIn.await(() -> unAuth.getAdapter().getItemCount() == 0);
    }
}
