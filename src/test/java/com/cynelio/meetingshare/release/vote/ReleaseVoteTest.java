/*
 * Fills a vote's title and description, checks that release is refused without a sponsor, then
 * that the done view opens VotePreviewActivity whose name field shows the typed title.
 */
package com.cynelio.meetingshare.release.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.vote.preview.VotePreviewActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job: create a vote — without a sponsor it is not sent; the preview shows the form as typed. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseVoteTest {

    @Test
    public void aVoteNeedsASponsorAndPreviewsTheForm() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000121");
        ReleaseVoteActivity form = Robolectric.buildActivity(ReleaseVoteActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.voteTitleView)).setText("年度最佳员工");
        ((EditText) form.findViewById(R.id.voteDescView)).setText("每人一票");
        // No sponsor is picked, so release shows vote_sponsor_not_empty and starts nothing; peek
        // leaves the queue of started intents untouched.
        form.findViewById(R.id.actRelease).performClick();
        assertEquals(form.getString(R.string.vote_sponsor_not_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).peekNextStartedActivity());

        // Done opens the preview even though no sponsor was chosen.
        form.findViewById(R.id.tv_btn_done).performClick();
        Intent preview = shadowOf(form).getNextStartedActivity();
        assertEquals(VotePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview is built from the very intent the form started, so the title can reach it
        // only through that intent's extras.
        VotePreviewActivity shown = Robolectric.buildActivity(VotePreviewActivity.class, preview).setup().get();
        assertEquals("年度最佳员工", ((TextView) shown.findViewById(R.id.voteName)).getText().toString());
    }
}
