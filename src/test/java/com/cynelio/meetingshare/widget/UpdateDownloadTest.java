/*
 * Checks the launcher's forced update. A version row with force true and a 20000-byte package goes
 * into the store's appVersions table, and SplashActivity is started. The test taps updateStrTv in
 * the update dialog and waits until an install intent is started. The intent must carry the
 * package-archive type and the app's fileProvider authority, and the file it names in the external
 * cache must hold the same bytes. The @After step removes the inserted row so later tests do not
 * see it.
 */
package com.cynelio.meetingshare.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.splash.SplashActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/** A forced version found by the launcher's update check is downloaded from the stand-in and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    /**
     * This is the exact map inserted by the test. List.remove in unpublish finds the row by
     * equals, which this same object satisfies.
     */
    private final Map<String, Object> version = new HashMap<>();

    @After
    public void unpublish() {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            server.store.table("appVersions").remove(version);
        }
    }

    @Test
    public void forcedUpdateIsDownloadedAndInstalled() throws Exception {
        StandInServer server = StandIn.server();
        // 20000 bytes, all set to 7, give a body whose downloaded copy can be compared byte for
        // byte.
        byte[] apk = new byte[20000];
        Arrays.fill(apk, (byte) 7);
        version.put("versionCode", 99);
        version.put("versionName", "9.9.0");
        version.put("title", "全新首页");
        version.put("force", true);
        version.put("apk", apk);
        synchronized (server.store) {
            server.store.insert("appVersions", version);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Package installs are allowed on the shadow package manager before any dialog is tapped.
        shadowOf(splash.getPackageManager()).setCanRequestPackageInstalls(true);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.updateStrTv).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        StandIn.await(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.cynelio.meetingshare.fileProvider", install.getData().getAuthority());
        String name = install.getData().getLastPathSegment();
        // The content URI's last path segment is taken as the file name inside the external cache
        // directory.
        assertArrayEquals(apk, Files.readAllBytes(new File(splash.getApplicationContext().getExternalCacheDir(), name).toPath()));
        // Once the download is done, the dialog's installTv must read "安装".
        assertEquals("安装", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.installTv)).getText().toString());
    }
}
