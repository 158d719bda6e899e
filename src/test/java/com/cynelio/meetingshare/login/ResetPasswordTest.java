/*
 * Opens the password reset screen for a phone already in the store and asks for an SMS code. It
 * reads the code the server recorded so it can type a different one first and the right one
 * second. The store is checked after each try: the wrong code leaves no password, and the right
 * one sets it and closes the screen.
 */
package com.cynelio.meetingshare.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Resetting a forgotten password: the SMS code is asked for (RSA-sealed request), a wrong code is refused, the right one sets the password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void theRightSmsCodeSetsTheNewPassword() {
        StandInServer server = StandIn.server();
        String phone = "13800000033";
        synchronized (server.store) {
            server.store.login(phone);
        }
        // The phone reaches the screen as the loginPhoneNum extra, so the test fills no phone
        // field.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class).putExtra("loginPhoneNum", phone);
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_passwordCode).performClick();
        StandIn.await(() -> {
            synchronized (server.store) {
                return server.store.smsCodes.containsKey(phone);
            }
        });
        String code;
        synchronized (server.store) {
            code = server.store.smsCodes.get(phone);
        }
        EditText codeEt = activity.findViewById(R.id.tv_forgetword_code);
        ((EditText) activity.findViewById(R.id.etSetPassword)).setText("abc12345");
        TextView done = activity.findViewById(R.id.tv_passwordDone);

        // Picks a code sure to differ from the real one: if the server sent 000000 the test types
        // 111111, otherwise it types 000000.
        codeEt.setText(code.equals("000000") ? "111111" : "000000");
        done.performClick();
        StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store) {
            // Right after the refusal the user still has no password, since store.login set none.
            assertNull(server.store.users.get(phone).get("password"));
        }

        codeEt.setText(code);
        done.performClick();
        StandIn.await(activity::isFinishing);
        synchronized (server.store) {
            assertEquals("abc12345", server.store.users.get(phone).get("password"));
        }
    }
}
