/*
 * Tests TagActivity as ReleaseGroupActivity opens it: openTags builds the form, keeps it in a
 * field, clicks its tag area and gets the started tag screen from next. After done, each test
 * hands the tag screen's result back to the form with receiveResult and waits for groupTasView to
 * show the expected text. Preset tags come back as their own text; typed tags come back as 其他.
 */
package com.cynelio.meetingshare.release.tag;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.group.ReleaseGroupActivity;
import com.cynelio.meetingshare.testing.StandIn;
import com.zhy.view.flowlayout.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job: on the tags screen (as the group-buy form opens it) the organizer picks a preset tag or types one; the form shows it. */
@RunWith(RobolectricTestRunner.class)
public class TagActivityTest {

    /**
     * Set by openTags; each test feeds the tag screen's result back into this form.
     */
    private ReleaseGroupActivity form;

    /** The tags screen as the group-buy form opens it, for this user. */
    private TagActivity openTags(String phone) {
        StandIn.login(RuntimeEnvironment.getApplication(), phone);
        form = Robolectric.buildActivity(ReleaseGroupActivity.class).setup().get();
        form.findViewById(R.id.groupTagArea).performClick();
        // next yields the TagActivity that the click on groupTagArea started.
        return next(TagActivity.class);
    }

    @Test
    public void pickedTagIsShownOnTheForm() {
        TagActivity tags = openTags("13822220052");
        RecyclerView grid = tags.findViewById(R.id.tagRecycler);
        TextView second = grid.getChildAt(1).findViewById(R.id.tagsTv);
        second.performClick();
        tags.findViewById(R.id.tv_btn_done).performClick();
        // Robolectric does not pass results between activities on its own, so the request intent,
        // result code and result intent are given to the form by hand.
        shadowOf(form).receiveResult(tags.getIntent(), shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());

        // The form shows the preset tag's own text.
        StandIn.await(() -> second.getText().toString().equals(((TextView) form.findViewById(R.id.groupTasView)).getText().toString()));
    }

    @Test
    public void typedTagComesBackAsOther() {
        TagActivity tags = openTags("13822220054");
        FlowLayout typed = tags.findViewById(R.id.otherTagFlow);
        // Finishing with the input empty shows a prompt and leaves the single input child in
        // place.
        tags.findViewById(R.id.tv_finish).performClick();
        assertEquals("请输入标签", ShadowToast.getTextOfLatestToast());
        assertEquals(1, typed.getChildCount());

        ((EditText) typed.getChildAt(0)).setText("夜跑");
        tags.findViewById(R.id.tv_finish).performClick();
        assertEquals("夜跑", ((TextView) typed.getChildAt(0).findViewById(R.id.tagTv)).getText().toString());
        tags.findViewById(R.id.tv_btn_done).performClick();
        shadowOf(form).receiveResult(tags.getIntent(), shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());

        StandIn.await(() -> "其他".equals(((TextView) form.findViewById(R.id.groupTasView)).getText().toString()));
    }

    @Test
    public void deletingOneOfTwoSameTagsKeepsTheOther() {
        TagActivity tags = openTags("13822220056");
        FlowLayout typed = tags.findViewById(R.id.otherTagFlow);
        for (int i = 0; i < 2; i++) {
            ((EditText) typed.getChildAt(typed.getChildCount() - 1)).setText("夜跑");
            tags.findViewById(R.id.tv_finish).performClick();
        }
        // Deleting the first of the two equal tags must leave the other, so the form still shows
        // 其他.
        typed.getChildAt(0).findViewById(R.id.tagDelIv).performClick();
        tags.findViewById(R.id.tv_btn_done).performClick();
        shadowOf(form).receiveResult(tags.getIntent(), shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());

        StandIn.await(() -> "其他".equals(((TextView) form.findViewById(R.id.groupTasView)).getText().toString()));
    }
}
