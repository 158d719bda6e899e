/*
 * Tests how WXEntryActivity handles an authorization answer that carries an error code. The test
 * instance registers on the default EventBus before each test and unregisters afterwards, so
 * onEventMainThread collects every WeiXinCancelEvent posted. answerAuthorization builds the entry
 * screen and calls onResp directly. A user cancel must post one event with "已取消", show that toast
 * and finish the screen. A denied authorization must also post one event and finish.
 */
package com.cynelio.meetingshare.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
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

    /**
     * EventBus finds this handler by its method name and parameter type. Robolectric runs the test
     * on the main thread, where these events are delivered.
     */
    public void onEventMainThread(WeiXinCancelEvent event) {
        cancels.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Unregistering stops this instance from collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void cancelledAuthorizationIsPostedAndShown() {
        WXEntryActivity entry = answerAuthorization(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(1, cancels.size());
        assertEquals("已取消", cancels.get(0).getMsg());
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void deniedAuthorizationIsPostedAndCloses() {
        WXEntryActivity entry = answerAuthorization(BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertEquals(1, cancels.size());
        assertTrue(entry.isFinishing());
    }

    /** WeChat returns to the app's entry screen with an authorization answer carrying the error code. */
    private static WXEntryActivity answerAuthorization(int errCode) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // Only errCode is set; every other field of the response keeps its default.
        resp.errCode = errCode;
        entry.onResp(resp);
        return entry;
    }
}
