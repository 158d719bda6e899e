package com.cynelio.meetingshare.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cynelio.meetingshare.MainActivity;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/** App start: the splash asks check/app/info and goes on to the main screen or offers the update. */
@RunWith(RobolectricTestRunner.class)
public class SplashUpdateTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        // Every touch of the store in these tests holds its monitor, and so does the runner's
        // start().
        synchronized (server.store) {
            // An empty table is the "no newer version" case that the first test relies on.
            server.store.table("appVersions").clear();
        }
    }

    /**
     * The keys are the ones AppRunner's "publish version" step also writes. force decides whether
     * the dialog may be refused.
     */
    private void publish(int code, String name, String title, boolean force) {
        Map<String, Object> version = new HashMap<>();
        version.put("versionCode", code);
        version.put("versionName", name);
        version.put("title", title);
        version.put("force", force);
        synchronized (server.store) {
            server.store.insert("appVersions", version);
        }
    }

    private SplashActivity startSplash() {
        // setup() runs create, start, postCreate, resume and the first layout before the test
        // looks at the activity.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void noNewerVersionOpensTheMainScreen() {
        SplashActivity splash = startSplash();
        // Each try moves the main looper's clock on two seconds, so delayed posts run before
        // isFinishing is checked again.
        StandIn.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return splash.isFinishing();
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Nothing newer was published, so no update dialog may have been shown on the way to the
        // main screen.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedVersionShowsTheUpdateDialogOnly() {
        // Two versions are published, and only the higher one (code 3) is forced. The dialog must
        // name that one and use its title.
        publish(2, "2.0.0", "修复问题", false);
        publish(3, "3.0.0", "全新首页", true);
        SplashActivity splash = startSplash();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("3.0.0", ((TextView) dialog.findViewById(R.id.updateVersionCodeTv)).getText().toString());
        assertEquals("全新首页", ((TextView) dialog.findViewById(R.id.updateVersionContentTv)).getText().toString());
        // Three more seconds of looper time pass and still no screen is started: a forced update
        // holds the user on the splash.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void ignoringAnOptionalUpdateOpensTheFirstTab() {
        // With a single optional version, the dialog offers update_now on its positive button and
        // allows refusing.
        publish(2, "2.0.0", "修复问题", false);
        SplashActivity splash = startSplash();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.update_now), ((TextView) dialog.findViewById(R.id.positive)).getText().toString());
        // The negative button refuses the update. The splash must then go on by itself within the
        // next second of looper time.
        dialog.findViewById(R.id.negative).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // -1 is the fallback, so this checks that the extra was really put with 0 and is not
        // simply absent.
        assertEquals(0, next.getIntExtra("selectCurrentItem", -1));
        assertTrue(splash.isFinishing());
    }
}
