package com.cynelio.meetingshare.release.smallcrowd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.smallcrowd.crowdActivity.ReleaseSmallCrowdDetailActivity;
import com.cynelio.meetingshare.release.smallcrowd.crowdActivity.ReleaseSmallCrowdPersonalInfoActivity;
import com.cynelio.meetingshare.release.smallcrowd.crowdActivity.SmallCrowdCreateSuccessActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import server.StandInServer;

/** Job: create a small crowdfunding — the last step checks the ID number, then the server keeps the project and the success page opens. */
@RunWith(RobolectricTestRunner.class)
public class SmallCrowdTest {

    @Test
    public void theLastStepChecksTheIdAndCreatesTheProject() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000101");
        ReleaseSmallCrowdBean basics = new ReleaseSmallCrowdBean();
        basics.setName("山区图书角");
        basics.setAmountMoney(5000);
        basics.setCfDate(30);
        basics.setIntroduction("<p>为山区小学建图书角</p>");
        basics.setGearses(new ArrayList<>());
        ReleaseSmallCrowdPersonalInfoActivity last = Robolectric.buildActivity(ReleaseSmallCrowdPersonalInfoActivity.class,
                new Intent().putExtra(ReleaseSmallCrowdDetailActivity.Companion.getBASIC_AND_DETAIL_INFO(), basics)).setup().get();
        ((EditText) last.findViewById(R.id.CrowdPersInfoNameEt)).setText("李四");
        ((EditText) last.findViewById(R.id.CrowdPersInfoPhoneEt)).setText("13900000101");
        ((EditText) last.findViewById(R.id.CrowdPersInfoIdEt)).setText("1234");
        last.findViewById(R.id.CrowdPersInfoSubmmitTv).performClick();
        assertEquals(last.getString(R.string.bad_id), ShadowToast.getTextOfLatestToast());

        ((EditText) last.findViewById(R.id.CrowdPersInfoIdEt)).setText("11010119900307123X");
        last.findViewById(R.id.CrowdPersInfoSubmmitTv).performClick();
        StandIn.await(() -> shadowOf(last).peekNextStartedActivity() != null);
        Intent success = shadowOf(last).getNextStartedActivity();
        assertEquals(SmallCrowdCreateSuccessActivity.class.getName(), success.getComponent().getClassName());
        Robolectric.buildActivity(SmallCrowdCreateSuccessActivity.class, success).setup();
        synchronized (server.store) {
            Map<String, Object> crowd = server.store.table("crowds").get(server.store.table("crowds").size() - 1);
            assertEquals("山区图书角", crowd.get("name"));
            assertEquals("李四", crowd.get("userName"));
        }
    }
}
