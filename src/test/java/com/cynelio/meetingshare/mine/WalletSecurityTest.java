/*
 * Drives two wallet screens under Robolectric against the in-process StandInServer, whose store
 * holds the user records the screens change. The first test goes from the unbind screen, through
 * its menu dialog, to the pay-password screen started from it, then checks the stored user. The
 * second test sends and checks an SMS code on the verify screen, then sets a new password on the
 * reset screen it opens. Each test builds each later activity from the intent the earlier one
 * started, so the screens run in the order the app would open them.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.constant.AppConst;
import com.cynelio.meetingshare.mine.wallet.bankcard.ForgetPwdVerifyActivity;
import com.cynelio.meetingshare.mine.wallet.bankcard.PayPasswordActivity;
import com.cynelio.meetingshare.mine.wallet.bankcard.ResetPayPwdActivity;
import com.cynelio.meetingshare.mine.wallet.bankcard.UnBindCardActivity;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.widget.PasswordInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import server.StandInServer;

/** Wallet: unbinding the bank card after the pay password (a wrong one is refused); resetting a forgotten pay password after an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class WalletSecurityTest {

    @Test
    public void cardIsUnboundAfterThePayPassword() {
        // withCard returns the store's own user map, so the assertion at the end sees the server's
        // change to it.
        Map<String, Object> user = WithdrawTest.withCard("13833330021", "246810");
        UnBindCardActivity a = Robolectric.buildActivity(UnBindCardActivity.class).setup().get();
        // The card saved by withCard ends in 5678, so this waits until the screen has loaded the
        // card from the server.
        StandIn.await(() -> "5678".contentEquals(((TextView) a.findViewById(R.id.bankCardNumTv)).getText()));
        a.findViewById(R.id.tv_btn_done).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menuLayout)).getChildAt(0).performClick();

        // The pay-password screen is built from the exact intent the unbind screen started, so any
        // extras it passed reach it.
        PayPasswordActivity p = Robolectric.buildActivity(PayPasswordActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        EditText pwd = p.findViewById(R.id.payPwdEt);
        pwd.setText("135790");
        // A password that differs from the stored one must give the error toast and also empty the
        // field, so that a second entry starts from nothing.
        StandIn.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()) && pwd.getText().length() == 0);
        pwd.setText("246810");
        // The password set in withCard is accepted, and the screen finishes with RESULT_OK, which
        // is checked next.
        StandIn.await(p::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        // After the unbind, the server has removed the card from the stored user.
        assertEquals(null, user.get("bankCard"));
    }

    @Test
    public void forgottenPayPasswordIsResetAfterTheSmsCode() {
        StandInServer server = StandIn.server();
        MineLogin.login("13833330022");
        // The verify screen reads the login phone from shared preferences to show it, so it is
        // saved before the screen is built.
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), AppConst.Companion.getLOGIN_PHONE(), "13833330022");
        Map<String, Object> user = server.store.users.get("13833330022");
        user.put("payPassword", "246810");
        ForgetPwdVerifyActivity v = Robolectric.buildActivity(ForgetPwdVerifyActivity.class).setup().get();
        // Only the first three and last four digits of the phone are shown.
        assertEquals("138****0022", ((TextView) v.findViewById(R.id.verifyPhoneTv)).getText().toString());
        v.findViewById(R.id.verifyCodeTv).performClick();
        StandIn.await(() -> server.store.smsCodes.containsKey("13833330022"));
        EditText code = v.findViewById(R.id.verifyCodeEt);
        // Picks a code that cannot match the one sent: "111111" if the sent code happens to be
        // "000000", otherwise "000000".
        code.setText("000000".equals(server.store.smsCodes.get("13833330022")) ? "111111" : "000000");
        v.findViewById(R.id.forgetVerifyTv).performClick();
        StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The code the server actually stored for this phone is now entered, so verification
        // passes and the next screen starts.
        code.setText(server.store.smsCodes.get("13833330022"));
        v.findViewById(R.id.forgetVerifyTv).performClick();
        StandIn.await(() -> shadowOf(v).peekNextStartedActivity() != null);

        ResetPayPwdActivity r = Robolectric.buildActivity(ResetPayPwdActivity.class, shadowOf(v).getNextStartedActivity()).setup().get();
        PasswordInputView input = r.findViewById(R.id.resetPayPwdEt);
        input.setText("975310");
        // The same six digits are entered twice. Between the entries, the main looper is moved on
        // by 600 ms so that work the screen posts with a delay after the first entry runs before
        // the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        input.setText("975310");
        StandIn.await(() -> "975310".equals(user.get("payPassword")));
    }
}
