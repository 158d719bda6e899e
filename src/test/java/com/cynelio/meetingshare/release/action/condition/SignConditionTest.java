package com.cynelio.meetingshare.release.action.condition;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.draftForm;
import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.publish;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.action.ReleaseActActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        String company = ((TextView) pop.findViewById(R.id.companyTv)).getText().toString();
        pop.findViewById(R.id.companyTv).performClick();
        pop.findViewById(R.id.cancelAddSignBtn).performClick();
        sign.findViewById(R.id.tv_btn_done).performClick();
        shadowOf(form).receiveResult(sign.getIntent(), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertEquals("已设置", ((TextView) form.findViewById(R.id.atSignContentSetTv)).getText().toString());

        List<Map<String, Object>> fields = (List<Map<String, Object>>) publish(form).get("fillFields");
        assertEquals(3, fields.size());
        assertEquals(company, fields.get(2).get("content"));
    }
}
