/*
 * Opens a draft create form and taps its detail row to reach ActDetailActivity, where the
 * RichEditor shows the default introduction. The test replaces that introduction with new HTML and
 * taps done. It then hands the result back to the form by hand, checks the row's filled-in label,
 * and checks the introduction in the request that publish sends.
 */
package com.cynelio.meetingshare.release.detail;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.draftForm;
import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.publish;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.action.ReleaseActActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.wasabeef.richeditor.RichEditor;

/** Job: the organizer edits the event's rich-text detail from the create form; the form publishes the new text. */
@RunWith(RobolectricTestRunner.class)
public class ActDetailTest {

    @Test
    public void editedDetailComesBackToTheFormAndIsPublished() {
        ReleaseActActivity form = draftForm("13822220005", "读书夜", 0);
        form.findViewById(R.id.RaActDetailLayout).performClick();
        ActDetailActivity detail = next(ActDetailActivity.class);
        RichEditor editor = detail.findViewById(R.id.editor);
        // A new draft starts with this placeholder HTML, which shows the form passes its current
        // introduction to the editor.
        assertEquals("<p>活动介绍</p>", editor.getHtml());

        editor.setHtml("<p>带上一本<b>喜欢的书</b></p>");
        detail.findViewById(R.id.tv_btn_done).performClick();
        // Robolectric does not pass results between activities by itself, so the detail screen's
        // result code and intent go to the form's onActivityResult here, matched by the intent
        // that started it.
        shadowOf(form).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("已填写", ((TextView) form.findViewById(R.id.atActDetailSetTv)).getText().toString());
        assertEquals("<p>带上一本<b>喜欢的书</b></p>", publish(form).get("introduction"));
    }
}
