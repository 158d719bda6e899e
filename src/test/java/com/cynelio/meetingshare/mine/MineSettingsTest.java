/*
 * Exercises the settings screens under Robolectric: feedback submission, the help screen's reply
 * to a finished feedback form, and account deletion through LogOffActivity and through the mine
 * tab of MainActivity. Where a token is needed, each test logs in through MineLogin, acts on the
 * views, and then checks the StandIn server's store, the latest toast or the saved token. Results
 * of started screens are handed back with receiveResult instead of by running the child activity,
 * so each test sets exactly the result code and extras the parent receives.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.MainActivity;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.help.FeedBackActivity;
import com.cynelio.meetingshare.mine.help.HelpActivity;
import com.cynelio.meetingshare.mine.setting.LogOffActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Settings: feedback and deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {

    @Test
    public void feedbackIsStoredAndAnEmptyOneIsRefused() {
        StandInServer server = StandIn.server();
        MineLogin.login("13811110001");
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        a.findViewById(R.id.submitTv).performClick();
        // With both fields empty the submission is refused on the client, so the toast is read
        // straight away without waiting.
        assertEquals("建议反馈不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.feedbackEdit)).setText("希望能按城市筛选活动");
        ((EditText) a.findViewById(R.id.contactInfoEdit)).setText("13811110001");
        a.findViewById(R.id.submitTv).performClick();
        // The feedback table is searched for the submitted content rather than counted, so any
        // other rows in it do not affect the result.
        StandIn.await(() -> server.store.table("feedback").stream().anyMatch(f -> "希望能按城市筛选活动".equals(f.get("content"))));
    }

    @Test
    public void helpThanksTheUserWhenTheFeedbackFormReturnsOk() {
        StandIn.server();
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        a.findViewById(R.id.helpLayout).performClick();
        // The started intent is kept so that the result can be delivered against the same request.
        Intent open = shadowOf(a).getNextStartedActivity();
        // FeedBackActivity answers a confirmed submission with RESULT_OK
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals("您的提交已成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOffRemovesTheAccountAndTheSavedToken() {
        StandInServer server = StandIn.server();
        Context app = RuntimeEnvironment.getApplication();
        MineLogin.login("13811110002");
        LogOffActivity a = Robolectric.buildActivity(LogOffActivity.class).setup().get();
        a.findViewById(R.id.applyLogOffTv).performClick();
        // The log-off click opens a confirm dialog; the latest dialog is that one, and
        // doneLogOffTv confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.doneLogOffTv).performClick();

        StandIn.await(() -> "注销成功".contentEquals(((TextView) a.findViewById(R.id.ActLogoffToastTv)).getText()));
        // After the on-screen message, the server's user entry is gone and the saved token is
        // empty; the empty default means a removed key also passes.
        assertFalse(server.store.users.containsKey("13811110002"));
        assertTrue(SharedPreferencesUtil.getString(app, "token", "").isEmpty());
    }

    @Test
    public void aNewLoginAfterLogOffStaysWhenSettingsIsLeft() {
        StandIn.server();
        MineLogin.login("13811110003");
        // Item 3, the same one MineTabTest's mineTab selects, opens MainActivity on the tab whose
        // logged-in and logged-out views are watched here.
        MainActivity a = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.PARAM_SELECT_CURRENT_ITEM, 3)).setup().get();
        StandIn.await(() -> a.findViewById(R.id.loginedView).getVisibility() == View.VISIBLE);
        // the account is deleted: settings answers with its log-off
        a.findViewById(R.id.settingRelayout).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        // The result copies the started intent and adds the LogOff extra, which is expected to
        // send the tab back to its logged-out view.
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, new Intent(open).putExtra("LogOff", "logOff"));
        StandIn.await(() -> a.findViewById(R.id.noLoginView).getVisibility() == View.VISIBLE);

        // logged in again, settings opened and left with back
        String token = MineLogin.login("13811110004");
        a.findViewById(R.id.settingRelayout).performClick();
        Intent again = shadowOf(a).getNextStartedActivity();
        // Leaving with back arrives as RESULT_CANCELED with no data, and this must leave the new
        // login in place.
        shadowOf(a).receiveResult(again, Activity.RESULT_CANCELED, null);
        StandIn.await(() -> a.findViewById(R.id.loginedView).getVisibility() == View.VISIBLE);
        // The second login's token must still be stored, showing that the earlier log-off result
        // did not clear it again.
        assertEquals(token, SharedPreferencesUtil.getString(a, "token", ""));
    }
}
