package com.cynelio.meetingshare.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.constant.AppConst;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * Logging in with WeChat: a cancelled authorisation gives the button back; WeChat's answer (an auth code, traded for
 * the user's profile at WeChat's OAuth API) for an account with no phone yet leads to binding one (phone + SMS code),
 * after which it is logged in, and the same WeChat user is logged straight in the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Test
    public void cancelThenBindAPhoneToANewWeChatAccount() {
        StandInServer server = StandIn.server();
        String phone = "13800000079";
        ActivityController<UserLoginActivity> c = Robolectric.buildActivity(UserLoginActivity.class).setup();
        UserLoginActivity login = c.get();
        login.findViewById(R.id.iv_wechat).performClick();
        assertFalse(login.findViewById(R.id.iv_wechat).isEnabled());
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(cancelled);
        assertTrue(login.findViewById(R.id.iv_wechat).isEnabled());

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx79";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(auth);
        Intent[] started = new Intent[1];
        StandIn.await(() -> { // skips the request handed to the WeChat app
            while ((started[0] = shadowOf(login).getNextStartedActivity()) != null) {
                if (started[0].getComponent().getClassName().equals(BindWxActivity.class.getName())) return true;
            }
            return false;
        });
        Intent bind = started[0];

        BindWxActivity b = Robolectric.buildActivity(BindWxActivity.class, bind).setup().get();
        ((EditText) b.findViewById(R.id.edit_wxbindPhone)).setText(phone);
        b.findViewById(R.id.tv_wxbindGetCode).performClick();
        StandIn.await(() -> {
            synchronized (server.store) {
                return server.store.smsCodes.containsKey(phone);
            }
        });
        synchronized (server.store) {
            ((EditText) b.findViewById(R.id.tv_wxbindCode)).setText(server.store.smsCodes.get(phone));
        }
        b.findViewById(R.id.tv_wxBindLogin).performClick();
        StandIn.await(b::isFinishing);
        String token = SharedPreferencesUtil.getString(b, AppConst.Companion.getTOKEN(), "");
        synchronized (server.store) {
            assertEquals(phone, server.store.sessions.get(token));
        }

        // the same WeChat user again: logged straight in, with a new session of the bound phone
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(auth);
        StandIn.await(login::isFinishing);
        String again = SharedPreferencesUtil.getString(login, AppConst.Companion.getTOKEN(), "");
        synchronized (server.store) {
            assertFalse(again.equals(token));
            assertEquals(phone, server.store.sessions.get(again));
        }
    }

    @Test
    public void leavingTheBindScreenGivesTheButtonBack() {
        StandIn.server();
        ActivityController<UserLoginActivity> c = Robolectric.buildActivity(UserLoginActivity.class).setup();
        UserLoginActivity login = c.get();
        login.findViewById(R.id.iv_wechat).performClick();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx80";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(auth);
        Intent[] started = new Intent[1];
        StandIn.await(() -> {
            while ((started[0] = shadowOf(login).getNextStartedActivity()) != null) {
                if (started[0].getComponent().getClassName().equals(BindWxActivity.class.getName())) return true;
            }
            return false;
        });
        // back from 绑定手机号 without binding: WeChat login can be tried again
        shadowOf(login).receiveResult(started[0], Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.iv_wechat).isEnabled());
        c.destroy();
    }
}
