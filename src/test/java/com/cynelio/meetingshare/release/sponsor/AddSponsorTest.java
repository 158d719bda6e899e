package com.cynelio.meetingshare.release.sponsor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

/** Job: manage my sponsors — a first sponsor is made from the create form's title-bar done with a name and phone. */
@RunWith(RobolectricTestRunner.class)
public class AddSponsorTest {

    @Test
    public void theDoneViewCreatesASponsorOnceThePhoneIsGiven() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000211");
        HomeSponsorActivity none = Robolectric.buildActivity(HomeSponsorActivity.class).setup().get();
        StandIn.await(() -> none.findViewById(R.id.sponSorNoDataLayout).getVisibility() == View.VISIBLE);
        none.findViewById(R.id.createSponsorTv).performClick();
        Intent create = shadowOf(none).getNextStartedActivityForResult().intent;
        AddSponsorActivity form = Robolectric.buildActivity(AddSponsorActivity.class, create).setup().get();
        View done = form.findViewById(R.id.tv_btn_done);

        ((EditText) form.findViewById(R.id.sponsorName)).setText("青年读书会");
        done.performClick();
        assertEquals("主办方电话不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.sponsorPhone)).setText("13900000211");
        Map<String, Object> sponsor = StandIn.added("sponsors", done);
        assertEquals("青年读书会", sponsor.get("name"));
        assertEquals("13900000211", sponsor.get("tel"));
        StandIn.await(form::isFinishing);
        assertEquals(201, shadowOf(form).getResultCode());
    }
}
