/*
 * Logs in through the SMS code screen. The test requests a code, reads it from the store once the
 * server has it, types a wrong code and then the right one, and finally matches the saved token
 * against the store's sessions.
 */
package com.cynelio.meetingshare.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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


import server.StandInServer;

/** Logging in with phone and SMS code: a wrong code is shown as an error, the right one logs in and keeps the token. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @Test
    public void theRightCodeLogsInAndKeepsTheToken() {
        StandInServer server = StandIn.server();
        String phone = "13800000044";
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(phone);
        activity.findViewById(R.id.tv_code).performClick();
        // The code appears in the store only after its request is handled, so the test waits for
        // the entry before reading it.
        StandIn.await(() -> {
            synchronized (server.store) {
                return server.store.smsCodes.containsKey(phone);
            }
        });
        String code;
        synchronized (server.store) {
            code = server.store.smsCodes.get(phone);
        }
        EditText codeEt = activity.findViewById(R.id.edit_code);
        TextView tip = activity.findViewById(R.id.login_errorTip);

        codeEt.setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.tv_login).performClick();
        // Unlike the password screen, this one shows the code error in its tip view rather than in
        // a toast.
        StandIn.await(() -> "验证码错误".equals(tip.getText().toString()));
        assertFalse(activity.isFinishing());

        codeEt.setText(code);
        activity.findViewById(R.id.tv_login).performClick();
        StandIn.await(activity::isFinishing);
        // The token saved in shared preferences must be the key of a session for this phone.
        String token = SharedPreferencesUtil.getString(activity, AppConst.Companion.getTOKEN(), "");
        synchronized (server.store) {
            assertEquals(phone, server.store.sessions.get(token));
        }
    }
}
