/*
 * Robolectric test of HomeSponsorActivity for a logged-in user who owns two sponsors, one made
 * with state 1 and one with state -1. It waits for one ViewPager page per sponsor, checks that the
 * second page offers "去认证", and follows that click to the started AuthSponsorActivity. It then
 * feeds back RESULT_OK and expects HomeSponsorActivity to be started again.
 */
package com.cynelio.meetingshare.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.sponsor.Sponsors;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.StandInServer;

/** Managing my sponsors: one page a sponsor; an unverified one is sent to verification, and its answer reopens the list. */
@RunWith(RobolectricTestRunner.class)
public class HomeSponsorTest {

    @Test
    public void showsMySponsorsAndSendsAnUnverifiedOneToVerification() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000076");
        Map<String, Object> unverified;
        synchronized (server.store) {
            // Read after login, so the user already exists in store.users.
            Object uid = server.store.users.get("13800000076").get("uid");
            Sponsors.sponsor(server.store, "已认证协会", 1, uid);
            // The -1 sponsor is the one the test expects to be unverified.
            unverified = Sponsors.sponsor(server.store, "新建俱乐部", -1, uid);
        }
        HomeSponsorActivity a = Robolectric.buildActivity(HomeSponsorActivity.class).setup().get();
        ViewPager pages = a.findViewById(R.id.homeSponsorViewPager);
        // Two pages, one for each sponsor.
        StandIn.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        // Page 1 shows the sponsor inserted second.
        pages.setCurrentItem(1);
        TextView verify = a.findViewById(R.id.authenTv);
        assertEquals("去认证", verify.getText().toString());
        // The detail text is expected to be the sponsor's name followed by "简介".
        assertEquals("新建俱乐部简介", ((TextView) a.findViewById(R.id.sponsorDetailContentTv)).getText().toString());
        verify.performClick();
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.cynelio.meetingshare.release.sponsor.auth.AuthSponsorActivity", next.getComponent().getClassName());
        // The id travels as a bracketed string, e.g. id 7 gives "[7]".
        assertEquals("[" + unverified.get("id") + "]", next.getStringExtra("param_sponsor_id"));
        // RESULT_OK with no data. The reopened list is then read from the application's started
        // activities, not from this activity.
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals(HomeSponsorActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
