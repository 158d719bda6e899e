/*
 * Binds a bank card across two screens: the card form, which needs a city from the province/city
 * popup, and a verification screen that sends an SMS code to the phone typed there. The test types
 * a wrong code first and the stored code second, then looks for the card number on the user row.
 * The second test dismisses the popup without choosing and checks that the form shows the city
 * message and starts nothing.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.wallet.bankcard.BindBankCardActivity;
import com.cynelio.meetingshare.mine.wallet.bankcard.BindBankVerifyActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StandInServer;

/** Wallet: bind a bank card after the card form and an SMS code to the card's phone; a missing city and a wrong code are refused. */
@RunWith(RobolectricTestRunner.class)
public class BindBankCardTest {

    @Test
    public void cardIsBoundWithTheSmsCode() {
        StandInServer server = StandIn.server();
        MineLogin.login("13811110018");
        Map<String, Object> user = server.store.users.get("13811110018");
        // The user is given authStatus 1, the value AccountAuthTest awaits after a person is
        // verified, before the card form opens.
        user.put("authStatus", 1);
        // The holder's name reaches the form as the ID_USER_NAME extra.
        BindBankCardActivity a = Robolectric.buildActivity(BindBankCardActivity.class,
                new Intent().putExtra("ID_USER_NAME", "王小明")).setup().get();
        // The first step, tried before any city is chosen, is refused with the city message.
        a.findViewById(R.id.bindCardStepTv).performClick();
        assertEquals("请选择开户银行所在城市", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.bankSelectAddrTv).performClick();
        // 确定 of the province/city popup
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) ((ViewGroup) popup.getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        ((EditText) a.findViewById(R.id.bankCardEt)).setText("招商银行");
        ((EditText) a.findViewById(R.id.bankZhiEt)).setText("北京分行");
        ((EditText) a.findViewById(R.id.bankCardNumEt)).setText("6225880112345678");
        // With city, bank, branch and number filled, the step starts the verification screen,
        // whose intent is taken next.
        a.findViewById(R.id.bindCardStepTv).performClick();

        BindBankVerifyActivity v = Robolectric.buildActivity(BindBankVerifyActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) v.findViewById(R.id.bindPhoneEt)).setText("13811110019");
        v.findViewById(R.id.bankGetCodeTv).performClick();
        StandIn.await(() -> server.store.smsCodes.containsKey("13811110019"));
        EditText code = v.findViewById(R.id.bankCardCodeEt);
        // The wrong code is chosen to differ from the sent one: 111111 if the server sent 000000,
        // otherwise 000000.
        code.setText("000000".equals(server.store.smsCodes.get("13811110019")) ? "111111" : "000000");
        v.findViewById(R.id.bindCardDoneTv).performClick();
        StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(server.store.smsCodes.get("13811110019"));
        v.findViewById(R.id.bindCardDoneTv).performClick();
        StandIn.await(() -> user.get("bankCard") != null);
        assertEquals("6225880112345678", ((Map<?, ?>) user.get("bankCard")).get("bankNumber"));
    }

    @Test
    public void cityLeftUnchosenInThePopupIsRefused() {
        StandIn.server();
        MineLogin.login("13811110027");
        BindBankCardActivity a = Robolectric.buildActivity(BindBankCardActivity.class,
                new Intent().putExtra("ID_USER_NAME", "王小明")).setup().get();
        a.findViewById(R.id.bankSelectAddrTv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        ((EditText) a.findViewById(R.id.bankCardEt)).setText("招商银行");
        ((EditText) a.findViewById(R.id.bankZhiEt)).setText("北京分行");
        ((EditText) a.findViewById(R.id.bankCardNumEt)).setText("6225880112345678");
        a.findViewById(R.id.bindCardStepTv).performClick();
        assertEquals("请选择开户银行所在城市", ShadowToast.getTextOfLatestToast());
        // No intent was started, so the form did not move on to verification.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
