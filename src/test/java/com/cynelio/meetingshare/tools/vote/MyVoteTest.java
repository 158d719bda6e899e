/*
 * Tests MyVoteActivity's "my releases" list and VoteManagerActivity's stop action. Votes are
 * created through RequestApi for the logged-in user. releasedVotes opens the release tab and waits
 * for the fragment's list to hold the expected count. A row tap's started intent then builds the
 * manage screen, whose stop button and dialog confirmation end the vote. The second test hands the
 * manage screen's result back to the list screen and checks that only the tapped row changes
 * status. The third checks that a refused load leaves no spinner running.
 */
package com.cynelio.meetingshare.tools.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.vote.manage.VoteManagerActivity;
import com.cynelio.meetingshare.tools.vote.my.MyVoteActivity;
import com.cynelio.meetingshare.tools.vote.my.join.MyJoinVoteFragment;
import com.cynelio.meetingshare.tools.vote.my.release.MyReleaseVoteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.StandInServer;

/** Job: my votes — a created vote is listed under "my releases", opens its manage screen, and can be stopped there. */
@RunWith(RobolectricTestRunner.class)
public class MyVoteTest {

    @Test
    public void aCreatedVoteIsListedAndStopped() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000081");
        // endtime is now plus 86400000 ms, one day ahead, so the vote is still running when it is
        // listed.
        RequestApi.Companion.getInstance().createVote(RequestBody.create(MediaType.parse("application/json"),
                "{\"name\":\"周五团建去哪\",\"options\":[\"爬山\",\"唱歌\"],\"endtime\":" + (System.currentTimeMillis() + 86400000L) + "}")).blockingFirst();

        MyVoteActivity my = Robolectric.buildActivity(MyVoteActivity.class).setup().get();
        // Waits for exactly one released vote and lays out the list, so row 0 has views to read.
        RecyclerView list = releasedVotes(my, 1);
        assertEquals("周五团建去哪", ((TextView) list.getChildAt(0).findViewById(R.id.joinVoteTitle)).getText().toString());

        list.getChildAt(0).performClick();
        Intent manageIntent = shadowOf(my).getNextStartedActivity();
        VoteManagerActivity manage = Robolectric.buildActivity(VoteManagerActivity.class, manageIntent).setup().get();
        manage.findViewById(R.id.stopVote).performClick();
        // Clicking positive confirms the stop in the dialog that stopVote opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Map<String, Object> vote;
        synchronized (server.store) {
            // The last row of votes is the vote created above, and the wait below polls its
            // stopped flag.
            vote = server.store.table("votes").get(server.store.table("votes").size() - 1);
        }
        StandIn.await(() -> Boolean.TRUE.equals(vote.get("stopped")));
        assertTrue(Boolean.TRUE.equals(vote.get("stopped")));
    }

    @Test
    public void stoppingTheSecondVoteMarksItsOwnRow() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000082");
        // Two votes are created. The test taps row 1 and expects only that row's status to change.
        for (String name : new String[] {"周五团建去哪", "年度最佳讲座"}) {
            RequestApi.Companion.getInstance().createVote(RequestBody.create(MediaType.parse("application/json"),
                    "{\"name\":\"" + name + "\",\"options\":[\"甲\",\"乙\"],\"endtime\":" + (System.currentTimeMillis() + 86400000L) + "}")).blockingFirst();
        }
        MyVoteActivity my = Robolectric.buildActivity(MyVoteActivity.class).setup().get();
        RecyclerView list = releasedVotes(my, 2);

        list.getChildAt(1).performClick();
        Intent manageIntent = shadowOf(my).getNextStartedActivity();
        VoteManagerActivity manage = Robolectric.buildActivity(VoteManagerActivity.class, manageIntent).setup().get();
        manage.findViewById(R.id.stopVote).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // The toast "投票已停止" shows the stop has finished before the test goes back.
        StandIn.await(() -> "投票已停止".equals(ShadowToast.getTextOfLatestToast()));
        manage.findViewById(R.id.voteBack).performClick();
        // Robolectric does not pass results between activities built separately, so the manage
        // screen's result code and intent are handed to the list screen by hand, as if it had been
        // started for a result.
        shadowOf(my).receiveResult(manageIntent, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        // The list is laid out again so the rows show the status after the result.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Row 0 must still read voting and row 1 has_complate, which proves the stop changed only
        // the tapped row.
        assertEquals(my.getString(R.string.voting), ((TextView) list.getChildAt(0).findViewById(R.id.voteStatus)).getText().toString());
        assertEquals(my.getString(R.string.has_complate), ((TextView) list.getChildAt(1).findViewById(R.id.voteStatus)).getText().toString());
    }

    @Test
    public void aRefusedLoadOfMyVotesStopsLoading() {
        StandIn.server();
        // With a lapsed login, the load is refused. The test waits for the toast "请先登录" before
        // checking the spinners.
        StandIn.lapsedLogin(RuntimeEnvironment.getApplication(), "13900000083");
        MyVoteActivity my = Robolectric.buildActivity(MyVoteActivity.class).setup().get();
        StandIn.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, my.findViewById(R.id.loadingLayout).getVisibility());
        // Each of the two list fragments must have stopped its refresh spinner; any other fragment
        // is skipped.
        for (Fragment f : my.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyJoinVoteFragment || f instanceof MyReleaseVoteFragment) {
                assertFalse(((SwipeRefreshLayout) f.getView().findViewById(R.id.voteSwipeLayout)).isRefreshing());
            }
        }
    }

    /** Opens "my releases" on the screen and waits until its list holds the given number of votes, laid out. */
    private static RecyclerView releasedVotes(MyVoteActivity my, int count) {
        // The release fragment's view may not exist right after the click, so the search for its
        // list runs inside the wait.
        my.findViewById(R.id.myReleaseVote).performClick();
        // The one-slot array lets the lambda store the list it finds, since a lambda cannot assign
        // a local variable.
        RecyclerView[] list = new RecyclerView[1];
        StandIn.await(() -> {
            for (Fragment f : my.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyReleaseVoteFragment && f.getView() != null) list[0] = f.getView().findViewById(R.id.myVoteRecycler);
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == count;
        });
        // Measuring and laying out on a 1080x1920 frame create the row views that getChildAt
        // needs.
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 1920);
        return list[0];
    }
}
