/*
 * Covers the sign-up conditions screen, reached from a form loaded from a draft. The first test
 * picks the common company question from the add popup and saves; the form must show "已设置" and
 * publish it as the third field after name and phone. The second test also adds a multi-line
 * question with the same text through SignTextActivity, and checks that saving is refused with a
 * toast. After the duplicate row is deleted and confirmed, the save goes through with name, phone
 * and company intact.
 */
package com.cynelio.meetingshare.release.action.condition;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.draftForm;
import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.publish;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.action.ReleaseActActivity;
import com.cynelio.meetingshare.release.action.condition.text.SignTextActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Job: the organizer adds a common sign-up question on the sign-up conditions screen; the form publishes it after name and phone. */
@RunWith(RobolectricTestRunner.class)
public class SignConditionTest {

    @Test
    public void addedQuestionComesBackToTheFormAndIsPublished() {
        ReleaseActActivity form = draftForm("13822220006", "摄影沙龙", 0);
        form.findViewById(R.id.RaSignInfoLayout).performClick();
        SignConditionActivity sign = next(SignConditionActivity.class);
        sign.findViewById(R.id.addSignInfoBtn).performClick();
        View pop = sign.getAddSignPop().getContentView();
        // The question's label is read from the popup instead of being written out, so the later
        // assertions compare against whatever the app shows.
        String company = ((TextView) pop.findViewById(R.id.companyTv)).getText().toString();
        pop.findViewById(R.id.companyTv).performClick();
        // The choice made on companyTv stays after the popup is dismissed with its cancel button.
        pop.findViewById(R.id.cancelAddSignBtn).performClick();
        sign.findViewById(R.id.tv_btn_done).performClick();
        // The sign screen's result is passed back to the form by hand against the intent that
        // started it.
        shadowOf(form).receiveResult(sign.getIntent(), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertEquals("已设置", ((TextView) form.findViewById(R.id.atSignContentSetTv)).getText().toString());

        List<Map<String, Object>> fields = (List<Map<String, Object>>) publish(form).get("fillFields");
        // Three fields: the two built-in ones, name and phone, and the added question at index 2.
        assertEquals(3, fields.size());
        assertEquals(company, fields.get(2).get("content"));
    }

    @Test
    public void nameAndPhoneStayAfterARefusedDuplicateIsDeleted() {
        ReleaseActActivity form = draftForm("13822220009", "茶话会", 0);
        form.findViewById(R.id.RaSignInfoLayout).performClick();
        // This test builds the sign screen from the started intent through an ActivityController,
        // so it can pause and resume the screen around SignTextActivity.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<SignConditionActivity> screen = Robolectric.buildActivity(SignConditionActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        SignConditionActivity sign = screen.get();
        sign.findViewById(R.id.addSignInfoBtn).performClick();
        View pop = sign.getAddSignPop().getContentView();
        String company = ((TextView) pop.findViewById(R.id.companyTv)).getText().toString();
        pop.findViewById(R.id.companyTv).performClick();
        pop.findViewById(R.id.muchText).performClick();
        SignTextActivity text = next(SignTextActivity.class);
        // Pausing the sign screen mimics it being covered by the text screen; the result is
        // delivered before resume, in the order a real return follows.
        screen.pause();
        ((EditText) text.findViewById(R.id.ticketIntro)).setText(company);
        ViewGroup bar = text.findViewById(R.id.baseActionBar);
        // The save action is the last child of the text screen's action bar.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(sign).receiveResult(text.getIntent(), shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        screen.resume();

        // the multi-line 公司 repeats the common one: refused; the user deletes it and saves again
        sign.findViewById(R.id.tv_btn_done).performClick();
        assertEquals("自定义项重复了～", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = sign.findViewById(R.id.optionNewRecyclerView);
        // Two custom rows are expected, the common question and its duplicate; the duplicate, at
        // index 1, is deleted.
        StandIn.await(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.deleteOptionsIv).performClick();
        // Deletion only happens once the confirmation dialog's positive button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        sign.findViewById(R.id.tv_btn_done).performClick();
        shadowOf(form).receiveResult(sign.getIntent(), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());

        List<Map<String, Object>> fields = (List<Map<String, Object>>) publish(form).get("fillFields");
        assertEquals(3, fields.size());
        // Type 0 and type 1 are the name and phone fields, which must stay at the front after the
        // deletion.
        assertEquals(0, fields.get(0).get("type"));
        assertEquals(1, fields.get(1).get("type"));
        assertEquals(company, fields.get(2).get("content"));
    }
}
