/*
 * Covers three parts of creating a small crowdfunding project. The first test opens the last step
 * with a filled ReleaseSmallCrowdBean. It checks that a short ID number gets the bad_id toast and
 * that a valid one stores the project and starts the success page. The second test adds a reward
 * on the detail step: 500.5 is refused with the 500 limit message. A reward of 50 with an uploaded
 * picture is kept, and it travels in the bean passed to the next step. The third test long-presses
 * a reward row and expects a dialog with no activity started.
 */
package com.cynelio.meetingshare.release.smallcrowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop;
import com.cynelio.meetingshare.constant.AppConst;
import com.cynelio.meetingshare.release.detail.ActDetailActivity;
import com.cynelio.meetingshare.release.smallcrowd.crowdActivity.ReleaseCrowdAddReturnActivity;
import com.cynelio.meetingshare.release.smallcrowd.crowdActivity.ReleaseSmallCrowdDetailActivity;
import com.cynelio.meetingshare.release.smallcrowd.crowdActivity.ReleaseSmallCrowdPersonalInfoActivity;
import com.cynelio.meetingshare.release.smallcrowd.crowdActivity.ReleaseSmallCrowdStep1Activity;
import com.cynelio.meetingshare.release.smallcrowd.crowdActivity.SmallCrowdCreateSuccessActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** Job: create a small crowdfunding — a reward above 500 is refused, a saved one goes on with the project; the last step checks the ID number, then the server keeps the project and the success page opens. */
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
        // An empty reward list stands for a project with no rewards.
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
        // Creation goes through the server first, so the success page starts only after the
        // answer.
        StandIn.await(() -> shadowOf(last).peekNextStartedActivity() != null);
        Intent success = shadowOf(last).getNextStartedActivity();
        assertEquals(SmallCrowdCreateSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success page is also created, so its own setup runs with the intent it was given.
        Robolectric.buildActivity(SmallCrowdCreateSuccessActivity.class, success).setup();
        synchronized (server.store) {
            // The project is the newest row in the crowds table, and it holds both the basics and
            // the name entered on the last step.
            Map<String, Object> crowd = server.store.table("crowds").get(server.store.table("crowds").size() - 1);
            assertEquals("山区图书角", crowd.get("name"));
            assertEquals("李四", crowd.get("userName"));
        }
    }

    @Test
    public void aRewardAbove500IsRefusedAndASavedOneGoesOnWithTheProject() throws Exception {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000102");
        ReleaseSmallCrowdDetailActivity detail = Robolectric.buildActivity(ReleaseSmallCrowdDetailActivity.class,
                new Intent().putExtra(ReleaseSmallCrowdStep1Activity.Companion.getPARAM_BASE_INFO(), new ReleaseSmallCrowdBean())).setup().get();
        detail.findViewById(R.id.smallCrowdDetailArea).performClick();
        // The detail editor is not run; its result with RESULT_OK and the HTML is delivered to the
        // intent that the tap started.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(ActDetailActivity.Companion.getPARAM_ACT_DETAIL_INFO(), "<p>图书角</p>"));
        // Turning rewards on comes before the add-reward tap.
        detail.findViewById(R.id.crowdIsHasReturnArea).performClick();
        detail.findViewById(R.id.smallCrowdAddReturnTv).performClick();
        // This intent is kept because it is needed again when the reward's result is passed back.
        Intent add = shadowOf(detail).getNextStartedActivity();
        ReleaseCrowdAddReturnActivity reward = Robolectric.buildActivity(ReleaseCrowdAddReturnActivity.class, add).setup().get();
        ((EditText) reward.findViewById(R.id.addReturnMoneyEt)).setText("500.5");
        ((EditText) reward.findViewById(R.id.addReturnGearEt)).setText("感谢信一封");
        reward.findViewById(R.id.tv_btn_done).performClick();
        // The refusal message is the support_price_limit string formatted with 500, so 500.5 is
        // just over the limit.
        assertEquals(reward.getString(R.string.support_price_limit, 500), ShadowToast.getTextOfLatestToast());

        ((EditText) reward.findViewById(R.id.addReturnMoneyEt)).setText("50");
        // A small file is written where the crop result is read from, so the upload after the crop
        // result has a file to send.
        File crop = GetPathAndCrop.getInstance().getSelectPicCropFile(reward);
        crop.getParentFile().mkdirs();
        Files.write(crop.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9});
        // onActivityResult is protected, so reflection calls it with the CROP_IMAGE request code,
        // RESULT_OK and no data.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // The upload count is taken before the call, and the wait below lasts until the count has
        // grown.
        int uploads = server.store.table("uploads").size();
        result.invoke(reward, AppConst.Companion.getCROP_IMAGE(), Activity.RESULT_OK, null);
        StandIn.await(() -> server.store.table("uploads").size() > uploads);
        // Done is tapped again only once the picture has been uploaded, so the reward carries its
        // URL.
        reward.findViewById(R.id.tv_btn_done).performClick();
        // The reward's result goes back to the detail screen under the intent saved earlier.
        shadowOf(detail).receiveResult(add, shadowOf(reward).getResultCode(), shadowOf(reward).getResultIntent());
        detail.findViewById(R.id.crowdDetailNextStep).performClick();
        ReleaseSmallCrowdBean next = (ReleaseSmallCrowdBean) shadowOf(detail).getNextStartedActivity()
                .getSerializableExtra(ReleaseSmallCrowdDetailActivity.Companion.getBASIC_AND_DETAIL_INFO());
        // isfeedBack is 1 because rewards were turned on.
        assertEquals(1, next.getIsfeedBack());
        assertEquals(50, next.getGearses().get(0).getSupportMoney(), 0);
        assertEquals("感谢信一封", next.getGearses().get(0).getIntroduction());
        // A picture URL that starts with the server root shows the uploaded address was kept, not
        // the local file path.
        assertTrue(next.getGearses().get(0).getPic().startsWith(server.root()));
    }

    @Test
    public void aLongPressOnARewardAsksToDeleteItAndOpensNoEditor() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000103");
        ReleaseSmallCrowdDetailActivity detail = Robolectric.buildActivity(ReleaseSmallCrowdDetailActivity.class,
                new Intent().putExtra(ReleaseSmallCrowdStep1Activity.Companion.getPARAM_BASE_INFO(), new ReleaseSmallCrowdBean())).setup().get();
        detail.findViewById(R.id.crowdIsHasReturnArea).performClick();
        detail.findViewById(R.id.smallCrowdAddReturnTv).performClick();
        // The reward is built directly and given to the detail screen as the add screen's result,
        // with no add screen opened.
        ReleaseSmallCrowdBean.GearsesBean gear = new ReleaseSmallCrowdBean.GearsesBean();
        gear.setSupportMoney(50);
        gear.setIntroduction("感谢信一封");
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(ReleaseCrowdAddReturnActivity.Companion.getPARAM_GEAR_INFO(), gear));
        // Idling the main looper lets the list lay out the new row before it is touched.
        ShadowLooper.idleMainLooper();
        View row = ((RecyclerView) detail.findViewById(R.id.smallCrowdRecycler)).getChildAt(0);
        long down = SystemClock.uptimeMillis();
        // The press goes down at point (5, 5) inside the row.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The clock moves past the tap timeout plus the long-press timeout plus a 100 ms margin,
        // so the press counts as a long press.
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // Lifting at the same point ends the gesture without a move, and the looper then runs what
        // the long press queued.
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No started activity shows that the long press did not open the reward editor.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
