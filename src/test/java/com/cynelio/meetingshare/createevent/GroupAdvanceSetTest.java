/*
 * Opens GroupAdvanceSetActivity with a saved field list holding name, phone, a type-7 field and
 * one own question, plus the group settings extras. The test checks that the type-7 field turns
 * the group_divice_check box on and appears third in the flow layout. It then saves and checks
 * that the result carries code 2 and the fields in the expected order and text.
 */
package com.cynelio.meetingshare.createevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.GroupModel;
import com.cynelio.meetingshare.model.GroupModel.BodyBean.FillFieldsBean;
import com.cynelio.meetingshare.widget.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The old group settings screen: a saved field list with the ID field comes back as name, phone, ID, then the own questions. */
@RunWith(RobolectricTestRunner.class)
public class GroupAdvanceSetTest {

    /**
     * Every field is marked required. The final comparison reads only type and content.
     */
    private static FillFieldsBean field(String content, int type) {
        FillFieldsBean f = new FillFieldsBean();
        f.setContent(content);
        f.setType(type);
        f.setIsrequire(1);
        return f;
    }

    @Test
    public void savedFieldsComeBackWithTheDefaultsFirst() {
        ArrayList<FillFieldsBean> saved = new ArrayList<>();
        saved.add(field("姓名", 0));
        saved.add(field("手机", 1));
        saved.add(field("学号", 7));
        saved.add(field("所在学校", 2));
        // The extras' keys must match what the activity reads; the TicketBean is empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAdvanceSetActivity.class)
                .putExtra("param_group_problem_list", saved).putExtra("group_setting", 1)
                .putExtra("release_ticket_backdisplay", new GroupModel.BodyBean.TicketBean())
                .putExtra("commentOpen", 1).putExtra("searchOpen", 1);
        GroupAdvanceSetActivity activity = Robolectric.buildActivity(GroupAdvanceSetActivity.class, intent).setup().get();

        assertTrue(((CheckBox) activity.findViewById(R.id.group_divice_check)).isChecked());
        FlowLayout flow = activity.findViewById(R.id.group_adv_flow);
        // Index 2 means the type-7 field comes right after the name and phone fields.
        assertEquals(R.id.group_set_id_number, flow.getChildAt(2).getId());

        RelativeLayout bar = activity.getBaseActionBar();
        // The test takes the action bar's last child as the save control.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertEquals(2, shadowOf(activity).getResultCode());
        ArrayList<FillFieldsBean> back = (ArrayList<FillFieldsBean>) shadowOf(activity).getResultIntent().getSerializableExtra("addoptions_data");
        StringBuilder types = new StringBuilder();
        for (FillFieldsBean f : back) types.append(f.getType()).append(f.getContent()).append(' ');
        // The type-7 field comes back with the app's R.string.id text, not the saved "学号". The
        // trailing space comes from the loop above.
        assertEquals("0姓名 1手机 7" + activity.getString(R.string.id) + " 2所在学校 ", types.toString());
    }
}
