/*
 * Opens the vote creation screen without logging in, taps release, and checks that the next
 * activity it started belongs to the com.tencent.mm package.
 */
package com.cynelio.meetingshare.createevent.vote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old create-vote screen: releasing while logged out hands a login request to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class CreateVoteTest {

    @Test
    public void releaseWhileLoggedOutAsksWeChatToLogIn() {
        StandIn.server();
        CreateVoteActivity form = Robolectric.buildActivity(CreateVoteActivity.class).setup().get();
        form.findViewById(R.id.act_release).performClick();

        // getNextStartedActivity returns the intent the tap started; if nothing was started it
        // returns null and the next line throws instead of failing an assertion.
        Intent weChat = shadowOf(form).getNextStartedActivity();
        assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());
        StandIn.await(() -> true);
    }
}
