/*
 * Drives the sponsor creation form through Robolectric against the server from StandIn.server().
 * The first test starts from the empty sponsor home screen; the second starts from a draft kept in
 * shared preferences. Each test logs in its own phone, builds the activities, clicks views and
 * reads back the sponsors row that StandIn.added yields.
 */
package com.cynelio.meetingshare.release.sponsor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.home.HomeSponsorActivity;
import com.cynelio.meetingshare.release.sponsor.add.AddSponsorActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job: manage my sponsors — a first sponsor is made from the create form's title-bar done with a name and phone; a saved draft is created as it was left. */
@RunWith(RobolectricTestRunner.class)
public class AddSponsorTest {

    @Test
    public void theDoneViewCreatesASponsorOnceThePhoneIsGiven() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000211");
        HomeSponsorActivity none = Robolectric.buildActivity(HomeSponsorActivity.class).setup().get();
        // await polls until the empty-state layout is visible, so the click below acts on a screen
        // that has finished showing its empty list.
        StandIn.await(() -> none.findViewById(R.id.sponSorNoDataLayout).getVisibility() == View.VISIBLE);
        none.findViewById(R.id.createSponsorTv).performClick();
        // The form is built from the exact intent the home screen started for a result, so any
        // extras the home screen adds reach AddSponsorActivity.
        Intent create = shadowOf(none).getNextStartedActivityForResult().intent;
        AddSponsorActivity form = Robolectric.buildActivity(AddSponsorActivity.class, create).setup().get();
        View done = form.findViewById(R.id.tv_btn_done);

        ((EditText) form.findViewById(R.id.sponsorName)).setText("青年读书会");
        // With only the name filled, done must stop at the phone check and show this toast.
        done.performClick();
        assertEquals("主办方电话不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.sponsorPhone)).setText("13900000211");
        // StandIn.added is handed the done view and yields the new sponsors row; its name and tel
        // fields must carry the two inputs unchanged.
        Map<String, Object> sponsor = StandIn.added("sponsors", done);
        assertEquals("青年读书会", sponsor.get("name"));
        assertEquals("13900000211", sponsor.get("tel"));
        StandIn.await(form::isFinishing);
        // The form finishes itself and reports result code 201.
        assertEquals(201, shadowOf(form).getResultCode());
    }

    @Test
    public void aSavedDraftIsCreatedWithItsLogoAndRegion() {
        StandIn.server();
        Context app = RuntimeEnvironment.getApplication();
        StandIn.login(app, "13900000212");
        // The form reads these five SPONSOR keys as a saved draft; it is opened with a bare
        // intent, so only these values fill it.
        SharedPreferencesUtil.saveString(app, "SPONSORNAME", "湖畔摄影社");
        SharedPreferencesUtil.saveString(app, "SPONSORPHONE", "13900000212");
        SharedPreferencesUtil.saveString(app, "SPONSORADRESS", "浙江省-杭州市");
        SharedPreferencesUtil.saveString(app, "SPONSORDETAIL", "周末外拍");
        SharedPreferencesUtil.saveString(app, "SPONSORPIC", "http://127.0.0.1/logo.png");
        AddSponsorActivity form = Robolectric.buildActivity(AddSponsorActivity.class, new Intent(app, AddSponsorActivity.class)).setup().get();

        // This path passes tv_createSponsor instead of tv_btn_done; the logo and address checks
        // show the draft values reach the created row as stored.
        Map<String, Object> sponsor = StandIn.added("sponsors", form.findViewById(R.id.tv_createSponsor));
        assertEquals("http://127.0.0.1/logo.png", sponsor.get("logo"));
        assertEquals("浙江省-杭州市", sponsor.get("address"));
    }
}
