/*
 * Tests SetSignInfoActivity under Robolectric for a logged-in user. The phone field is expected to
 * fill in from the account, an ID number the screen rejects produces a toast, and a corrected one
 * saved together with a company name ends up in the user's settingInfos map on the StandIn server.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.person.SetSignInfoActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StandInServer;

/** Edit profile: the sign-up info shows the user's phone, refuses a malformed ID number and stores the edited fields. */
@RunWith(RobolectricTestRunner.class)
public class SignInfoTest {

    @Test
    public void signUpInfoIsSaved() {
        StandInServer server = StandIn.server();
        MineLogin.login("13833330051");
        SetSignInfoActivity a = Robolectric.buildActivity(SetSignInfoActivity.class).setup().get();
        EditText phone = a.findViewById(R.id.phoneEdit);
        // The form is edited only after the phone has appeared, so its load has finished.
        StandIn.await(() -> "13833330051".equals(phone.getText().toString()));
        ((EditText) a.findViewById(R.id.cardIdEdit)).setText("110105194912310021");
        a.findViewById(R.id.tv_btn_done).performClick();
        // The first number is refused on the client, so the toast is read straight away without
        // waiting.
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.cardIdEdit)).setText("11010519491231002X");
        ((EditText) a.findViewById(R.id.companyTv)).setText("蓬莱文化");
        a.findViewById(R.id.tv_btn_done).performClick();
        Map<String, Object> user = server.store.users.get("13833330051");
        // The map is awaited because the save finishes later; it is keyed by the field labels 公司
        // and 身份证号.
        StandIn.await(() -> user.get("settingInfos") != null);
        assertEquals("蓬莱文化", ((Map<?, ?>) user.get("settingInfos")).get("公司"));
        assertEquals("11010519491231002X", ((Map<?, ?>) user.get("settingInfos")).get("身份证号"));
    }
}
