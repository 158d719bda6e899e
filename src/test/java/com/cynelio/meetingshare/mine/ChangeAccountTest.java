/*
 * Changes the logged-in phone number and the password through the settings screens. The phone
 * change confirms a dialog and waits for the verify screen the application starts. It refuses a
 * wrong code and then accepts the stored one, after which the store holds the new number and the
 * verify screen returns it as its result. The password test sends a code, types it with the new
 * password twice and waits for the store to hold that password.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.setting.changepass.UpsetPassActivity;
import com.cynelio.meetingshare.mine.setting.changephone.ChangePhoneActivity;
import com.cynelio.meetingshare.mine.setting.changephone.EnterVerifyActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Settings: change the phone with an SMS code and the login password; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountTest {

    @Test
    public void phoneChangesOnlyWithTheCodeSentToTheNewNumber() {
        StandInServer server = StandIn.server();
        MineLogin.login("13811110014");
        ChangePhoneActivity a = Robolectric.buildActivity(ChangePhoneActivity.class,
                new Intent().putExtra(MineFragment.Companion.getPARAM_PERSON_PHONE(), "13811110014")).setup().get();
        ((EditText) a.findViewById(R.id.enterPhoneNumEt)).setText("13811110015");
        a.findViewById(R.id.changePhoneNextTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
        // A one-slot array lets the wait's lambda hand the started intent out, since a lambda
        // cannot assign a local variable.
        Intent[] open = new Intent[1];
        // The intent is taken from the application's shadow rather than the activity's, and the
        // wait repeats until one has been started.
        StandIn.await(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        EnterVerifyActivity verify = Robolectric.buildActivity(EnterVerifyActivity.class, open[0]).setup().get();
        EditText code = verify.findViewById(R.id.verifyCodeEt);
        // Codes here have four digits, and no wait comes before this read. If no code is stored,
        // get returns null and the test types 0000, as it does for any code other than 0000.
        code.setText("0000".equals(server.store.smsCodes.get("13811110015")) ? "1111" : "0000");
        verify.findViewById(R.id.verifySubmmitTv).performClick();
        StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(server.store.smsCodes.get("13811110015"));
        verify.findViewById(R.id.verifySubmmitTv).performClick();
        StandIn.await(verify::isFinishing);
        assertTrue(server.store.users.containsKey("13811110015"));
        // The new number is handed back in the result intent under PARAM_CHANGE_PHONENUM.
        assertEquals("13811110015", shadowOf(verify).getResultIntent().getStringExtra(ChangePhoneActivity.Companion.getPARAM_CHANGE_PHONENUM()));
    }

    @Test
    public void passwordIsResetWithTheSmsCode() {
        StandInServer server = StandIn.server();
        MineLogin.login("13811110016");
        UpsetPassActivity a = Robolectric.buildActivity(UpsetPassActivity.class,
                new Intent().putExtra(MineFragment.Companion.getPARAM_PERSON_PHONE(), "13811110016")).setup().get();
        a.findViewById(R.id.upsetPassSendVerifyTv).performClick();
        StandIn.await(() -> server.store.smsCodes.containsKey("13811110016"));
        ((EditText) a.findViewById(R.id.showVerifyEt)).setText(server.store.smsCodes.get("13811110016"));
        ((EditText) a.findViewById(R.id.enterNewPassEt)).setText("abc12345");
        ((EditText) a.findViewById(R.id.enterNewPassAgainEt)).setText("abc12345");
        a.findViewById(R.id.upsetPassSureTv).performClick();
        StandIn.await(() -> "abc12345".equals(server.store.users.get("13811110016").get("password")));
    }
}
