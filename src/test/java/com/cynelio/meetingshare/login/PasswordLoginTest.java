/*
 * Drives the phone-and-password login screen through its three outcomes against the server from
 * StandIn, whose store is seeded first, and then checks the agreement link; a second test checks
 * that the older login screen accepts a number beginning with 16. The SMS login screen is opened
 * first and its password link followed, so the password screen is built from the intent it
 * started. Each login is confirmed by reading the saved token back from shared preferences and
 * finding it mapped to the phone in the store's sessions.
 */
package com.cynelio.meetingshare.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.constant.AppConst;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Logging in with phone and password: an empty field is named, a wrong password refused, the right one logs in; the agreement opens. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Test
    public void theRightPasswordLogsIn() {
        StandInServer server = StandIn.server();
        String phone = "13800000078";
        // The account and its password are written while holding the store's lock, the same object
        // each read of the store in this file locks on.
        synchronized (server.store) {
            server.store.login(phone);
            server.store.users.get(phone).put("password", "secret123");
        }
        UserLoginActivity sms = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        sms.findViewById(R.id.tv_passwordLogin).performClick();
        // getNextStartedActivity takes the intent the click started, so the password screen opens
        // as it would from the SMS screen.
        UserPasswordLoginActivity a = Robolectric.buildActivity(UserPasswordLoginActivity.class, shadowOf(sms).getNextStartedActivity()).setup().get();
        EditText phoneEt = a.findViewById(R.id.edit_upsPhone);
        EditText pwEt = a.findViewById(R.id.edit_uspCode);
        TextView login = a.findViewById(R.id.tv_upsLogin);
        TextView status = a.findViewById(R.id.tv_loginUpsStatus);
        // The empty-phone message appears in the status view straight after the click, with no
        // wait.
        login.performClick();
        assertEquals("手机号不能为空", status.getText().toString());

        phoneEt.setText(phone);
        pwEt.setText("wrong123");
        login.performClick();
        // The answer to the wrong password arrives as a toast, so the test waits for it before
        // checking that the screen stayed open.
        StandIn.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        pwEt.setText("secret123");
        login.performClick();
        StandIn.await(a::isFinishing);
        String token = SharedPreferencesUtil.getString(a, AppConst.Companion.getTOKEN(), "");
        synchronized (server.store) {
            assertEquals(phone, server.store.sessions.get(token));
        }

        a.findViewById(R.id.tv_xyArrge).performClick();
        assertEquals("com.cynelio.meetingshare.mine.setting.aboutus.AgreementActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOldLoginScreenTakesANumberStartingWith16() {
        StandIn.server();
        NewLoginActivity a = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone)).setText("16600000078");
        ((EditText) a.findViewById(R.id.password)).setText("secret123");
        a.findViewById(R.id.login_btn).performClick();
        assertNotEquals(a.getString(R.string.phone_is_error), ShadowToast.getTextOfLatestToast());
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }
}
