/*
 * Checks that sponsor authentication refuses to submit without a licence photo and succeeds once a
 * cropped image is delivered. The test inserts a sponsor row straight into the server store and
 * keeps the same map, so later reads of isAuth and compName see what the server wrote into it. The
 * photo arrives by writing the crop file and calling onActivityResult reflectively with the crop
 * request code.
 */
package com.cynelio.meetingshare.release.sponsor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop;
import com.cynelio.meetingshare.constant.AppConst;
import com.cynelio.meetingshare.release.sponsor.auth.AuthSponsorActivity;
import com.cynelio.meetingshare.release.sponsor.auth.AuthSubmmitSuccessActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/** Job: authenticate a sponsor — the documents need the licence photo; once uploaded, the sponsor goes under review. */
@RunWith(RobolectricTestRunner.class)
public class AuthSponsorTest {

    @Test
    public void theLicenceIsUploadedAndTheSponsorGoesUnderReview() throws Exception {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000071");
        Map<String, Object> sponsor = new HashMap<>();
        // Store access is held under the lock on server.store so this insert does not interleave
        // with requests the server is handling.
        synchronized (server.store) {
            sponsor.put("uid", server.store.users.get("13900000071").get("uid"));
            sponsor.put("name", "读书社");
            // isAuth starts at -1; the last check expects 0 after a successful submission.
            sponsor.put("isAuth", -1);
            server.store.insert("sponsors", sponsor);
        }
        // The sponsor id goes in as a JSON array string, e.g. "[7]" for a row given id 7.
        AuthSponsorActivity auth = Robolectric.buildActivity(AuthSponsorActivity.class, new Intent()
                .putExtra(AuthSponsorActivity.Companion.getPARAM_SPONSOR_ID(), "[" + sponsor.get("id") + "]")).setup().get();
        ((EditText) auth.findViewById(R.id.comNameEt)).setText("深圳读书文化有限公司");
        ((EditText) auth.findViewById(R.id.passportCodeEt)).setText("91440300MA5XXXXX1");
        ((EditText) auth.findViewById(R.id.legalRepresentativeEt)).setText("张三");
        auth.findViewById(R.id.submmitAuthTv).performClick();
        assertEquals("请选择工商营业执照照片", ShadowToast.getTextOfLatestToast());
        // compName is still null, so the refused submit left the stored row untouched.
        assertNull(sponsor.get("compName"));

        // The bytes are written where GetPathAndCrop looks for this activity's crop; the parent
        // directories are made first because Files.write does not create them.
        File crop = GetPathAndCrop.getInstance().getSelectPicCropFile(auth);
        crop.getParentFile().mkdirs();
        Files.write(crop.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9});
        // onActivityResult is protected on Activity, so reflection with setAccessible calls it
        // with CROP_IMAGE, RESULT_OK and no data intent.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(auth, AppConst.Companion.getCROP_IMAGE(), Activity.RESULT_OK, null);
        TextView photo = auth.findViewById(R.id.tv_authPhoto);
        // The photo label turns to this text once the upload is done; waiting keeps the second
        // submit from running before it.
        StandIn.await(() -> "查看大图".contentEquals(photo.getText()));

        auth.findViewById(R.id.submmitAuthTv).performClick();
        // peek leaves the started intent queued, so getNextStartedActivity on the next line still
        // finds it.
        StandIn.await(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(AuthSubmmitSuccessActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        synchronized (server.store) {
            // Read under the same lock, since the server changed this map while handling the
            // submit.
            assertEquals(0, sponsor.get("isAuth"));
            assertEquals("深圳读书文化有限公司", sponsor.get("compName"));
        }
    }
}
