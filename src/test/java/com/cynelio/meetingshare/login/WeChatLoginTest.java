package com.cynelio.meetingshare.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.constant.AppConst;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.wxapi.WXEntryActivity;
import com.cynelio.meetingshare.wxapi.WeiXinInfoEvent;
import com.cynelio.meetingshare.wxapi.wxbean.WXUserInfoBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;
import server.StandInServer;

/**
 * Logging in with WeChat: a cancelled authorisation gives the button back; a WeChat account with no phone yet
 * is sent to bind one (phone + SMS code), after which it is logged in and known by its unionid.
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

        WXUserInfoBean info = new WXUserInfoBean();
        info.setUnionid("union-79");
        info.setNickname("微信用户");
        EventBus.getDefault().post(new WeiXinInfoEvent(info, "at", 7200, "rt"));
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
            assertEquals("union-79", server.store.users.get(phone).get("unionid"));
        }
    }
}
