/*
 * Tests MyJoinAdapter on its own inside a bare host activity with a RecyclerView, built without
 * the list screen. Rows come from the joined helper. Both tests change the adapter's list after a
 * row view was taken, then check which activity, if any, the application was asked to start. One
 * test inserts a row and notifies the adapter before the tap's server reply arrives. The other
 * appends a page and taps the old row view before the list is laid out again.
 */
package com.cynelio.meetingshare.my.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.cynelio.meetingshare.createevent.vote.JsBridgeVoteActivity;
import com.cynelio.meetingshare.model.MyJoinModel;
import com.cynelio.meetingshare.my.adapter.MyJoinAdapter;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My joined events: a tapped row opens the ticket screen of that row; a tap while the rows are laid out again is ignored. */
@RunWith(RobolectricTestRunner.class)
public class JoinListTest {

    /**
     * Builds one joined-event row with the given name, type and group-buy status, with meeting
     * status 1 and one ticket.
     */
    private static MyJoinModel.MyJoinDtosBean joined(String name, int type, int groupStatus) {
        MyJoinModel.MyJoinDtosBean row = new MyJoinModel.MyJoinDtosBean();
        row.setMeetingname(name);
        row.setMeetingtype(type);
        row.setMeetingstatus(1);
        row.setSpellgroupstatus(groupStatus);
        row.setTicketnum(1);
        return row;
    }

    @Test
    public void aListRefreshedWhileLoadingOpensTheTappedRow() {
        // The join records the tapped row asks for come back as an empty array, so the outcome
        // depends only on which row was tapped.
        StandIn.server().on("POST", "my/many/meeting", req -> new JSONArray());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        MyJoinModel.MyJoinDtosBean run = joined("城市夜跑", 0, 0);
        List<MyJoinModel.MyJoinDtosBean> rows = new ArrayList<>(Arrays.asList(run));
        MyJoinAdapter adapter = new MyJoinAdapter(host, rows);
        list.setAdapter(adapter);
        host.setContentView(list);

        // Row 0 is the plain event at the time of the tap.
        StandIn.row(list, 0).performClick();
        // the list is refreshed before the join records arrive: a failed group-buy now comes first
        rows.add(0, joined("三人团", 1, 3));
        // The shift is announced only after the tap, so the started screen must still belong to
        // the tapped event, not the group-buy now at position 0.
        adapter.notifyDataSetChanged();

        // The screen opens after the server reply, so the test waits until the application records
        // a started activity.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(JoinSingleTicketActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapWhileMoreRowsAreLaidOutIsIgnored() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        MyJoinAdapter adapter = new MyJoinAdapter(host, new ArrayList<>(Arrays.asList(joined("午餐投票", 2, 0))));
        list.setAdapter(adapter);
        host.setContentView(list);
        // Taken before the page is added; this view is the one tapped while its layout position is
        // stale.
        View row = StandIn.row(list, 0);

        // the next page arrives and the row is tapped before the list has been laid out again
        adapter.addItem(Arrays.asList(joined("城市夜跑", 0, 0)));
        row.performClick();
        // Nothing is started for the tap on the stale row.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Row 0 is fetched again after the change; its type-2 row opens the vote screen.
        StandIn.row(list, 0).performClick();
        assertEquals(JsBridgeVoteActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
