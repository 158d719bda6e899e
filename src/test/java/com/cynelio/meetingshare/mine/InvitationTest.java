/*
 * Drives the invitation screens under Robolectric against the StandIn server. Each test first
 * calls invited, which logs an inviter in and writes the inviter's uid into a second stored user.
 * The test then builds a screen and waits for its views to show the server's answer. The sponsor
 * test saves a sponsor while logged in as the invited user, then logs the inviter back in, because
 * requests carry the token from the most recent MineLogin.login. The failure test puts a null row
 * in the meetings table only for the span of one refresh.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.invitation.invitatecareer.InvitationHistoryActivity;
import com.cynelio.meetingshare.mine.invitation.invitateUser.InvitationUserActivity;
import com.cynelio.meetingshare.mine.invitation.myinvitate.MyInvitationActivity;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.StandInServer;

/** Invitations: the users the user invited this month are counted and listed; a sponsor one of them makes counts; a failed pull of the history stops its spinner. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

    @Test
    public void invitedUserIsCountedAndListed() {
        invited("13811110024", "13811110025");
        MyInvitationActivity a = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        // Only the invited phone carries the inviter's uid, so the user count is expected to read
        // 1, and the sponsor count, with no sponsor saved, 0.
        StandIn.await(() -> "1".contentEquals(((TextView) a.findViewById(R.id.tv_UserNum)).getText()));
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_SponsorNum)).getText().toString());

        a.findViewById(R.id.userNum_cardView).performClick();
        // Robolectric records started activities without creating them, so the intent from the
        // card click is used to build the list screen by hand.
        InvitationUserActivity users = Robolectric.buildActivity(InvitationUserActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView list = users.findViewById(R.id.invitateUser_Recycler);
        // The adapter can still be null while the list is loading, so it is checked before the
        // single invited row is counted.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aSponsorMadeByAnInvitedUserIsCounted() {
        invited("13829290004", "13829290005");
        // The sponsor is saved while the invited user is logged in, so the sponsor belongs to the
        // user the inviter brought in.
        MineLogin.login("13829290005");
        String sponsor = "{\"name\":\"手作工坊\",\"tel\":\"13829290005\",\"oid\":0}";
        // blockingFirst makes the save complete before the inviter logs back in.
        assertTrue(RequestApi.Companion.getInstance().saveSponsor(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sponsor))
                .blockingFirst().isSuccess());

        // Logging the inviter in again puts the inviter's token back where RequestApi reads it, so
        // the screen loads the inviter's counts.
        MineLogin.login("13829290004");
        MyInvitationActivity a = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        StandIn.await(() -> "1".contentEquals(((TextView) a.findViewById(R.id.tv_SponsorNum)).getText()));
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_UserNum)).getText().toString());
    }

    @Test
    public void aFailedPullOfTheInvitationHistoryStopsTheSpinner() {
        StandInServer server = invited("13811110046", "13811110047");
        InvitationHistoryActivity a = Robolectric.buildActivity(InvitationHistoryActivity.class).setup().get();
        // Text containing " 1 " shows that the first load finished with one invited user, before
        // the failure is set up.
        StandIn.await(() -> ((TextView) a.findViewById(R.id.tv_yqUser)).getText().toString().contains(" 1 "));
        SwipeRefreshLayout pull = a.findViewById(R.id.invitateCareerSwipeRefresh);
        // an unreadable event makes the server fail while it is there
        synchronized (server.store) {
            // The row is added under the same lock on the store that invited and the other tests
            // hold.
            server.store.table("meetings").add(null);
        }
        try {
            // The spinner is turned on by hand first, as a pull gesture would, so the final check
            // shows the failed refresh turned it off.
            pull.setRefreshing(true);
            a.onRefresh();
            // The wait ends on a toast whose text holds 500, the HTTP server-error status.
            StandIn.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("500"));
        } finally {
            synchronized (server.store) {
                // The null row is removed in finally, so it is taken out even when the wait fails.
                server.store.table("meetings").remove(null);
            }
        }
        assertFalse(pull.isRefreshing());
    }

    /** Logs the inviter in and registers the invited phone as invited by them, as the event site's invitation page does. */
    private static StandInServer invited(String inviter, String invitedPhone) {
        // The server is returned so the failure test can reach its store.
        StandInServer server = StandIn.server();
        MineLogin.login(inviter);
        synchronized (server.store) {
            // The inviter is logged in before its uid is looked up in users, and the invited phone
            // is logged in on the store before its entry is read.
            server.store.login(invitedPhone);
            // The inviter field holding the inviter's uid is what links the two users for the
            // counts and lists.
            server.store.users.get(invitedPhone).put("inviter", server.store.users.get(inviter).get("uid"));
        }
        return server;
    }
}
