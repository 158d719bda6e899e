package com.cynelio.meetingshare.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.widget.download.UpdateDownloadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import server.StandInServer;

/** The forced update downloads the new APK from the address the update check gave, then hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    @Test
    public void downloadedApkGoesToTheInstaller() throws Exception {
        StandInServer server = StandIn.server();
        byte[] apk = new byte[20000];
        Arrays.fill(apk, (byte) 7);
        server.on("GET", "apk/p1w-update.apk", req -> apk);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);

        new UpdateDownloadDialog(activity, server.root() + "apk/p1w-update.apk").downloadAndShow();
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.cynelio.meetingshare.fileProvider", install.getData().getAuthority());
        String name = install.getData().getLastPathSegment();
        assertArrayEquals(apk, Files.readAllBytes(new File(activity.getApplicationContext().getExternalCacheDir(), name).toPath()));
        assertEquals("安装", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.installTv)).getText().toString());
    }
}
