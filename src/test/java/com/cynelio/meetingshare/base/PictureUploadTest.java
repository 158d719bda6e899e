/*
 * Checks that a cropped picture is uploaded and comes back as a URL that serves the same bytes.
 * The test writes bytes to the crop file GetPathAndCrop reports and calls uploadLocalSelectPic. It
 * then waits until getLocalPic delivers a URL, checks that the URL lies under the StandIn server's
 * root, and downloads it to compare with what was written.
 */
package com.cynelio.meetingshare.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop;
import com.cynelio.meetingshare.base.selectPic.UploadLocalPicListener;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import server.StandInServer;

/** A picked (cropped) picture is uploaded; the screen gets the address the server keeps it at. */
@RunWith(RobolectricTestRunner.class)
public class PictureUploadTest {

    @Test
    public void theCroppedPictureIsStoredAndServedBack() throws Exception {
        StandInServer server = StandIn.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        File crop = GetPathAndCrop.getInstance().getSelectPicCropFile(activity);
        // The crop file's folder may not exist in a fresh environment; without mkdirs, Files.write
        // would fail.
        crop.getParentFile().mkdirs();
        Files.write(crop.toPath(), picture);
        // A one-element array lets the anonymous listener hand a value back to the test method.
        String[] url = new String[1];
        GetPathAndCrop.getInstance().uploadLocalSelectPic(activity, new UploadLocalPicListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void getLocalPic(String picUrl) {
                url[0] = picUrl;
            }
        });
        // The upload completes asynchronously, so the test waits until the callback has filled
        // url[0].
        StandIn.await(() -> url[0] != null);
        // The URL is passed as the assertion message, so a failure shows it.
        assertTrue(url[0], url[0].startsWith(server.root()));
        try (InputStream in = new URL(url[0]).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }
}
