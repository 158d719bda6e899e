/*
 * Opens the profile with a prepared info bean and follows the nickname row to the name editor. It
 * tries a blank name and then a real one, and feeds the editor's result back to the profile so its
 * nickname view can be checked.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.person.PersonActivity;
import com.cynelio.meetingshare.mine.person.SetNameActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Edit profile: a new nickname is stored on the server and shown on the profile; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void nicknameIsSavedAndShown() {
        StandInServer server = StandIn.server();
        MineLogin.login("13811110012");
        // The profile screen gets its data from this bean, passed as the PARAM_PERSON_INFO extra.
        PersonInfoBean.ResultBean info = new PersonInfoBean.ResultBean();
        info.setLoginname("13811110012");
        info.setNickname("用户0012");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class,
                new Intent().putExtra(MineFragment.Companion.getPARAM_PERSON_INFO(), info)).setup().get();
        person.findViewById(R.id.personNickNameArea).performClick();
        Intent open = shadowOf(person).getNextStartedActivity();
        assertEquals(SetNameActivity.class.getName(), open.getComponent().getClassName());

        SetNameActivity edit = Robolectric.buildActivity(SetNameActivity.class, open).setup().get();
        EditText name = edit.findViewById(R.id.setNameEt);
        // The editor opens already holding the current nickname from the bean.
        assertEquals("用户0012", name.getText().toString());
        // A name of two spaces is refused with the empty-name message, checked without waiting.
        name.setText("  ");
        edit.findViewById(R.id.tv_btn_done).performClick();
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());

        name.setText("小明");
        edit.findViewById(R.id.tv_btn_done).performClick();
        StandIn.await(edit::isFinishing);
        assertEquals("小明", server.store.users.get("13811110012").get("nickname"));
        // Delivering the editor's result intent to the profile, as the system would on return, is
        // what the next assertion relies on.
        shadowOf(person).receiveResult(open, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("小明", ((TextView) person.findViewById(R.id.personNickNameTv)).getText().toString());
    }
}
