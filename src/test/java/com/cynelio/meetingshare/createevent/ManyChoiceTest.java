/*
 * Opens ManyChoiceActivity, clicks the add row twice, types a different text into each of four
 * option rows and fills in the question. It then confirms and checks that the returned
 * FillFieldsBean holds exactly those four texts in row order. Filling rows 0 to 3 after two clicks
 * means the test expects two rows on screen before any click.
 */
package com.cynelio.meetingshare.createevent;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.AllCreateData.BodyBean.FillFieldsBean;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old multiple-choice question screen: options added with the add row each keep the text typed into them. */
@RunWith(RobolectricTestRunner.class)
public class ManyChoiceTest {

    @Test
    public void eachAddedOptionKeepsItsOwnText() {
        ManyChoiceActivity activity = Robolectric.buildActivity(ManyChoiceActivity.class).setup().get();
        // Two clicks bring the list to four option rows.
        activity.findViewById(R.id.many_add_choice).performClick();
        activity.findViewById(R.id.many_add_choice).performClick();
        RecyclerView list = activity.findViewById(R.id.many_list);
        String[] texts = {"早餐", "午餐", "晚餐", "夜宵"};
        for (int i = 0; i < texts.length; i++) {
            ((EditText) StandIn.row(list, i).findViewById(R.id.choice_content)).setText(texts[i]);
        }
        ((EditText) activity.findViewById(R.id.many_editText)).setText("想吃哪几餐");
        // The result intent carries the bean under "fill_fields_text".
        activity.findViewById(R.id.ok_button).performClick();

        FillFieldsBean bean = (FillFieldsBean) shadowOf(activity).getResultIntent().getSerializableExtra("fill_fields_text");
        // assertArrayEquals compares order and every element, so rows that share or lose text fail
        // here.
        assertArrayEquals(texts, bean.getOptions());
    }
}
