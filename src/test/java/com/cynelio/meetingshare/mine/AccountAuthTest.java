/*
 * Fills the person and company verification forms, submits them and checks the user row the server
 * keeps. Photos take the app's own path: pickPicture taps an upload area and chooses the gallery
 * entry of the menu dialog. It then answers the gallery with a content URI, writes a file where
 * the crop is expected to land, answers the crop and waits for a new row in the uploads table.
 * open logs in, grants storage access and follows the chosen card from the type chooser.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop;
import com.cynelio.meetingshare.mine.wallet.auth.AuthCompanyActivity;
import com.cynelio.meetingshare.mine.wallet.auth.AuthSelfActivity;
import com.cynelio.meetingshare.mine.wallet.auth.ChooseAuthTypeActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import server.StandInServer;

/**
 * Wallet: account verification as a person (photos of both sides of the ID; a form without photos is refused)
 * and as a company (licence photo); the photos go through the app's gallery -> crop -> upload path, the gallery and
 * the crop answered as the system apps would.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAuthTest {

    /**
     * card is expected to be selfCard or companyCard: selfCard builds AuthSelfActivity, and any
     * other id builds AuthCompanyActivity from the started intent.
     */
    private static Activity open(String phone, int card) {
        StandIn.server();
        MineLogin.login(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChooseAuthTypeActivity choose = Robolectric.buildActivity(ChooseAuthTypeActivity.class).setup().get();
        choose.findViewById(card).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        Class<? extends Activity> type = card == R.id.selfCard ? AuthSelfActivity.class : AuthCompanyActivity.class;
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps an upload area, picks "gallery", and answers the gallery and the crop; waits for the upload. */
    private static void pickPicture(Activity a, int area, StandInServer server) throws Exception {
        // Counting uploads before the tap lets the final wait tell a new upload from earlier ones,
        // including the photo of the other side.
        int uploads = server.store.table("uploads").size();
        a.findViewById(area).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menuLayout)).getChildAt(2).performClick();
        ShadowActivity sa = shadowOf(a);
        sa.receiveResult(sa.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The crop request is taken only after the gallery result is delivered, so it is the next
        // intent the activity started.
        Intent crop = sa.getNextStartedActivity();
        // The crop output path comes from GetPathAndCrop, and its folder is created because the
        // test, not a crop app, writes the file there before answering with no data.
        File out = GetPathAndCrop.getInstance().getSelectPicCropFile(a);
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9});
        sa.receiveResult(crop, Activity.RESULT_OK, null);
        StandIn.await(() -> server.store.table("uploads").size() > uploads);
    }

    @Test
    public void personIsVerifiedWithBothIdPhotos() throws Exception {
        StandInServer server = StandIn.server();
        Activity a = open("13833330031", R.id.selfCard);
        ((EditText) a.findViewById(R.id.realNameEt)).setText("李小红");
        a.findViewById(R.id.idTypeTv).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menuLayout)).getChildAt(0).performClick();
        ((EditText) a.findViewById(R.id.idNumEt)).setText("11010519491231002X");
        // Submitting before any photo stops at the front-photo message, which is checked straight
        // after the click.
        a.findViewById(R.id.submitCertificationTv).performClick();
        assertEquals("请选择手持证件正面照", ShadowToast.getTextOfLatestToast());

        pickPicture(a, R.id.uploadPositiveArea, server);
        pickPicture(a, R.id.uploadBackArea, server);
        // The agreement is ticked just before the submit that is expected to go through.
        a.findViewById(R.id.agreementArea).performClick();
        a.findViewById(R.id.submitCertificationTv).performClick();
        Map<String, Object> user = server.store.users.get("13833330031");
        // Integer.valueOf(1).equals matches only an Integer 1, so a status stored as any other
        // number type would keep the wait going.
        StandIn.await(() -> Integer.valueOf(1).equals(user.get("authStatus")));
        assertEquals("李小红", user.get("idName"));
        // The stored address of the back photo must begin with the server's root, which shows the
        // picture went through the upload.
        assertTrue(String.valueOf(user.get("backPic")).startsWith(server.root()));
    }

    @Test
    public void companyIsSubmittedWithTheLicencePhoto() throws Exception {
        StandInServer server = StandIn.server();
        Activity a = open("13833330032", R.id.companyCard);
        ((EditText) a.findViewById(R.id.companyNameEt)).setText("蓬莱文化有限公司");
        ((EditText) a.findViewById(R.id.businessLicenseEt)).setText("91440300MA5F000001");
        ((EditText) a.findViewById(R.id.legalRepresentativeEt)).setText("赵大海");
        pickPicture(a, R.id.uploadPositiveCompanyArea, server);
        a.findViewById(R.id.agreementArea).performClick();
        a.findViewById(R.id.submitCertificationTv).performClick();
        Map<String, Object> user = server.store.users.get("13833330032");
        StandIn.await(() -> Integer.valueOf(0).equals(user.get("authStatus")));
        assertEquals(1, user.get("idType"));
        assertTrue(String.valueOf(user.get("idUrl")).startsWith(server.root()));
    }
}
