/*
 * Checks that the tag tapped in the release form's tag row is the tagName the form publishes,
 * reusing draftForm and publish from SetUpTicketsTest.
 */
package com.cynelio.meetingshare.release.tag;

import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.draftForm;
import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.publish;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.action.ReleaseActActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the organizer picks the event's tag in the create form's row of tags; the form publishes that tag. */
@RunWith(RobolectricTestRunner.class)
public class FormTagTest {

    @Test
    public void tappedTagIsTheOnePublished() {
        ReleaseActActivity form = draftForm("13822220050", "读书会", 0);
        RecyclerView tags = form.findViewById(R.id.RaTagRecycler);
        // Waits for at least two tag rows so that index 1 exists.
        StandIn.await(() -> tags.getChildCount() > 1);
        tags.getChildAt(1).performClick();
        // The label is read from the same child after the click and compared with the tagName that
        // publish returns.
        String chosen = ((TextView) tags.getChildAt(1).findViewById(R.id.RaItemTagTv)).getText().toString();

        assertEquals(chosen, publish(form).get("tagName"));
    }
}
