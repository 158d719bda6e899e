/*
 * Tests the user's group-buy screen in three ways. First, a group-buy created through the request
 * API shows as the only row of the releases tab. That row is then followed through the manage
 * screen and the sign-in screen to the code-entry screen. Second, a group-buy created after the
 * activity is recreated is still listed. Third, the loading view is hidden when the server refuses
 * the session. Later screens in the first test are reached from the intents that earlier screens
 * start, through the imported next.
 */
package com.cynelio.meetingshare.tools.group;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.group.manage.GroupManagerActivity;
import com.cynelio.meetingshare.tools.group.manage.signin.EnterSignCodeActivity;
import com.cynelio.meetingshare.tools.group.manage.signin.SignInActivity;
import com.cynelio.meetingshare.tools.group.my.MyGroupActivity;
import com.cynelio.meetingshare.tools.group.my.release.MyReleaseGroupFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Job: my group-buys — a group-buy the user created is listed under "my releases", and its manage screen leads to sign-in by code. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupTest {

    @Test
    public void aCreatedGroupBuyIsListedAndManaged() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000161");
        long now = System.currentTimeMillis();
        // The mid the server returns is kept so the end of the test can check that it reaches the
        // code-entry screen's extra.
        int mid = RequestApi.Companion.getInstance().createSpellMeeting(RequestBody.create(MediaType.parse("application/json"),
                "{\"meetingName\":\"三人成团读书会\",\"tkendTime\":" + (now + 3600_000L) + ",\"meetingStartTime\":" + (now + 7200_000L)
                        + ",\"meetingEndTime\":" + (now + 10800_000L) + ",\"ticket\":{\"name\":\"普通票\",\"price\":9.9,\"scale\":3}}")).blockingFirst().getResult().getMid();

        MyGroupActivity my = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        my.findViewById(R.id.myReleaseGroup).performClick();
        // A one-element array lets the lambda hand back the list. The fragment is searched on each
        // try, because its view may exist only after the looper has run.
        RecyclerView[] list = new RecyclerView[1];
        StandIn.await(() -> {
            for (Fragment f : my.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyReleaseGroupFragment && f.getView() != null) list[0] = f.getView().findViewById(R.id.myGroupRecycler);
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 1;
        });
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 1920);
        assertEquals("三人成团读书会", ((TextView) list[0].getChildAt(0).findViewById(R.id.releaseGroupTitle)).getText().toString());

        // Tapping the row should start the manage screen for this group-buy, whose name is checked
        // next.
        list[0].getChildAt(0).performClick();
        GroupManagerActivity manage = next(GroupManagerActivity.class);
        assertEquals("三人成团读书会", ((TextView) manage.findViewById(R.id.gmActNameTv)).getText().toString());
        manage.findViewById(R.id.gmSignActLayout).performClick();
        next(SignInActivity.class).findViewById(R.id.enterSignNumArea).performClick();
        // 0 is the default, so a missing extra shows up as a mismatch with mid instead of an
        // exception.
        assertEquals(mid, next(EnterSignCodeActivity.class).getIntent().getIntExtra(SignInActivity.Companion.getMID(), 0));
    }

    @Test
    public void aGroupBuyCreatedAfterRotationIsListed() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000162");
        ActivityController<MyGroupActivity> controller = Robolectric.buildActivity(MyGroupActivity.class).setup();
        // recreate rebuilds the activity the way a rotation does; the rest of the test works only
        // on the new instance.
        MyGroupActivity my = controller.recreate().get();
        // Waiting for 0 rows shows that the recreated screen's list loaded before the group-buy
        // exists.
        StandIn.await(() -> releasedCount(my) == 0);
        my.findViewById(R.id.createGroupImage).performClick();
        // The create screen's intent is only captured, never launched; the group-buy is created
        // directly through the API instead.
        Intent create = shadowOf(my).getNextStartedActivity();
        long now = System.currentTimeMillis();
        RequestApi.Companion.getInstance().createSpellMeeting(RequestBody.create(MediaType.parse("application/json"),
                "{\"meetingName\":\"转屏后开的团\",\"tkendTime\":" + (now + 3600_000L) + ",\"meetingStartTime\":" + (now + 7200_000L)
                        + ",\"meetingEndTime\":" + (now + 10800_000L) + ",\"ticket\":{\"name\":\"普通票\",\"price\":9.9,\"scale\":3}}")).blockingFirst();
        // Returning RESULT_OK for that intent is what should make the recreated screen reload its
        // list, now with one row.
        shadowOf(my).receiveResult(create, Activity.RESULT_OK, new Intent());
        StandIn.await(() -> releasedCount(my) == 1);
    }

    @Test
    public void aRefusedLoadOfMyGroupBuysStopsLoading() {
        StandIn.server();
        StandIn.lapsedLogin(RuntimeEnvironment.getApplication(), "13900000163");
        MyGroupActivity my = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        StandIn.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, my.findViewById(R.id.loadingLayout).getVisibility());
    }

    /**
     * Returns the row count of the releases tab's list, or -1 while its fragment view or adapter
     * is missing. A wait for 0 therefore cannot pass before the list has loaded.
     */
    private static int releasedCount(MyGroupActivity my) {
        for (Fragment f : my.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyReleaseGroupFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.myGroupRecycler);
                if (list.getAdapter() != null) return list.getAdapter().getItemCount();
            }
        }
        return -1;
    }
}
