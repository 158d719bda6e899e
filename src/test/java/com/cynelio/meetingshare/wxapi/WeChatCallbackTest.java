package com.cynelio.meetingshare.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** WeChat hands back a cancelled authorization; the login screens learn it and the user sees it. */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {

    private final List<WeiXinCancelEvent> cancels = new ArrayList<>();

    public void onEventMainThread(WeiXinCancelEvent event) {
        cancels.add(event);
    }

    @Test
    public void cancelledAuthorizationIsPostedAndShown() {
        EventBus.getDefault().register(this);
        try {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            entry.onResp(resp);
            assertEquals(1, cancels.size());
            assertEquals("已取消", cancels.get(0).getMsg());
            assertEquals("已取消", ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void deniedAuthorizationIsPostedAndCloses() {
        EventBus.getDefault().register(this);
        try {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
            entry.onResp(resp);
            assertEquals(1, cancels.size());
            assertTrue(entry.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
