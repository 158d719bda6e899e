/*
 * Checks the mine tab of MainActivity under Robolectric in its logged-out and logged-in states.
 * mineTab builds MainActivity opened on item 3. lastStarted empties the application's queue of
 * started activities and returns the class name of the newest one. Because it empties the queue,
 * tests call it once before the action they check, so only activities started by that action are
 * reported. Logged-in data comes from rows the tests insert into the StandIn server's store under
 * the store's lock.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.MainActivity;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.login.UserLoginActivity;
import com.cynelio.meetingshare.mine.setting.SettingActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** The mine tab: logged out it sends every entry to the log-in screen; logged in it shows the user and counts; log-out from settings returns it to the logged-out state. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private static MainActivity mineTab() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.PARAM_SELECT_CURRENT_ITEM, 3)).setup().get();
    }

    /** The last activity started since the previous call. */
    private static String lastStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Each getNextStartedActivity call removes one intent, so the loop keeps the last one and
        // leaves the queue empty; the result is null when nothing was started.
        Intent i, last = null;
        while ((i = app.getNextStartedActivity()) != null) last = i;
        return last == null ? null : last.getComponent().getClassName();
    }

    @Test
    public void loggedOutEntryOpensLogin() {
        StandIn.server();
        MainActivity a = mineTab();
        StandIn.await(() -> true);
        // Activities started while the tab was loading are drained, so the login screen found next
        // can only come from the wallet click.
        lastStarted();
        a.findViewById(R.id.myWalletRelayout).performClick();
        assertEquals(UserLoginActivity.class.getName(), lastStarted());
    }

    @Test
    public void loggedInShowsNameAndCounts() {
        StandInServer server = StandIn.server();
        MineLogin.login("13811110010");
        synchronized (server.store) {
            Map<String, Object> c = new LinkedHashMap<>();
            // One attentions row for this user's uid should make the follow count 1, while the
            // collection count stays 0.
            c.put("uid", server.store.users.get("13811110010").get("uid"));
            c.put("sid", 1);
            server.store.insert("attentions", c);
        }
        MainActivity a = mineTab();
        // Once the name shows, the counts are read without waiting again.
        StandIn.await(() -> "用户0010".contentEquals(((TextView) a.findViewById(R.id.userNameTv)).getText()));
        assertEquals("1", ((TextView) a.findViewById(R.id.myFollowNumTv)).getText().toString());
        assertEquals("0", ((TextView) a.findViewById(R.id.myCollectionTv)).getText().toString());
    }

    @Test
    public void logOutFromSettingsShowsLoggedOutTabAndLogin() {
        StandIn.server();
        MineLogin.login("13811110011");
        MainActivity a = mineTab();
        StandIn.await(() -> a.findViewById(R.id.loginedView).getVisibility() == View.VISIBLE);
        lastStarted();
        a.findViewById(R.id.settingRelayout).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        // The settings screen is built from the intent the tab started, so its finishing and its
        // result can be inspected.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class, open).setup();
        SettingActivity settings = c.get();
        settings.findViewById(R.id.exitLogin).performClick();

        // Tapping exitLogin is expected to finish settings and clear the token before any result
        // reaches the tab.
        assertTrue(settings.isFinishing());
        assertTrue(SharedPreferencesUtil.getString(a, "token", "").isEmpty());
        // The result intent that settings set is handed to the tab, as the system would do when
        // settings returns.
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        StandIn.await(() -> a.findViewById(R.id.noLoginView).getVisibility() == View.VISIBLE);
        // Along with the logged-out view, the tab must have started the login screen.
        assertEquals(UserLoginActivity.class.getName(), lastStarted());
        c.destroy(); // as a phone does with a finished screen: it no longer hears WeChat's answers on the event bus
    }
}
