/*
 * Checks that the preview reflects what the create form holds. draftForm opens the form on a saved
 * draft with one ticket at price 0 and the sponsor "手作社". Tapping previewTv must start
 * PreviewActionActivity, whose name, sponsor and price views are then read.
 */
package com.cynelio.meetingshare.release.action;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.draftForm;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cynelio.meetingshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: from the create form the organizer previews the event as it is filled in. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActionTest {

    @Test
    public void previewShowsTheFilledInEvent() {
        ReleaseActActivity form = draftForm("13822220051", "露营周末", 0);
        form.findViewById(R.id.previewTv).performClick();
        PreviewActionActivity preview = next(PreviewActionActivity.class);

        assertEquals("露营周末", ((TextView) preview.findViewById(R.id.actionNamePreTv)).getText().toString());
        assertEquals("手作社", ((TextView) preview.findViewById(R.id.PreviewSponsorNameIv)).getText().toString());
        // The draft's single ticket was created at price 0, which the preview shows as "免费" rather
        // than an amount.
        assertEquals("免费", ((TextView) preview.findViewById(R.id.actionPrePriceTv)).getText().toString());
    }
}
