package com.cynelio.meetingshare.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.crowd.more.ToolsCrowdListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/** Job: the tools tab lists the latest group-buys, crowdfundings and votes; a row opens its H5 page, "more" the full list. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTabTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        synchronized (server.store) {
            // The server is shared for the whole JVM, so clearing these tables keeps rows from
            // other tests out of the expected counts.
            for (String t : new String[]{"spellgroups", "crowds", "votes"}) server.store.table(t).clear();
            Map<String, Object> ticket = new HashMap<>();
            ticket.put("price", 19.9);
            Map<String, Object> group = new HashMap<>();
            group.put("meetingName", "周末拼团");
            group.put("ticket", ticket);
            // 86400000 ms is one day, so the ticket end is one day ahead and the meeting end two
            // days ahead of now.
            group.put("tkendTime", System.currentTimeMillis() + 86400000L);
            group.put("meetingEndTime", System.currentTimeMillis() + 2 * 86400000L);
            server.store.insert("spellgroups", group);
            Map<String, Object> vote = new HashMap<>();
            vote.put("name", "最佳讲师");
            vote.put("endtime", System.currentTimeMillis() + 86400000L);
            vote.put("ballots", new java.util.ArrayList<>());
            server.store.insert("votes", vote);
        }
    }

    @Test
    public void showsTheListsAndOpensDetailAndMore() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ToolsFragment tools = new ToolsFragment();
        // commitNow attaches the fragment synchronously, so getView() is not null on the next
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
        RecyclerView groups = tools.getView().findViewById(R.id.toolsGroupRecycler);
        RecyclerView crowds = tools.getView().findViewById(R.id.toolsCrowdRecycler);
        RecyclerView votes = tools.getView().findViewById(R.id.toolsVoteRecycler);
        // This only waits for all three adapters to exist; their counts are checked after the
        // wait.
        StandIn.await(() -> groups.getAdapter() != null && crowds.getAdapter() != null && votes.getAdapter() != null);
        // Laying the list out creates its row views, so getChildAt(0) below returns the first row.
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 1920);
        assertEquals(1, groups.getAdapter().getItemCount());
        assertEquals(0, crowds.getAdapter().getItemCount());
        assertEquals(1, votes.getAdapter().getItemCount());
        assertEquals("周末拼团", ((TextView) groups.getChildAt(0).findViewById(R.id.toolsGroupTitle)).getText().toString());

        groups.getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("com.cynelio.meetingshare.signup.h5.ActionPageActivity", detail.getComponent().getClassName());
        // A group-buy row passes type 1 to the H5 page; 0 is only the default returned when the
        // extra is missing.
        assertEquals(1, detail.getIntExtra("param_meeting_type", 0));

        tools.getView().findViewById(R.id.toolsVoteMore).performClick();
        assertEquals("com.cynelio.meetingshare.tools.vote.more.ToolsVoteListActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedPageOfMoreCrowdfundingsIsAskedForAgain() throws Exception {
        synchronized (server.store) {
            // Twelve rows: the first load shows 10 of them, so the last 2 can only come from a
            // second page.
            for (int i = 1; i <= 12; i++) {
                Map<String, Object> crowd = new HashMap<>();
                crowd.put("name", "众筹" + i);
                crowd.put("amountMoney", 5000);
                server.store.insert("crowds", crowd);
            }
        }
        ToolsCrowdListActivity more = Robolectric.buildActivity(ToolsCrowdListActivity.class).setup().get();
        RecyclerView list = more.findViewById(R.id.toolsListRecycler);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // a crowdfunding with no goal makes the server fail while it is there
        Map<String, Object> broken = new HashMap<>();
        synchronized (server.store) {
            server.store.insert("crowds", broken);
        }
        // Lays the list out and reaches row 9, the last row of the first page, before the scroll
        // listener is told the list is at rest.
        StandIn.row(list, 9);
        StandIn.cameToRest(list);
        // A toast containing 500 shows that the page request failed while the empty row was in the
        // table.
        StandIn.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("500"));
        synchronized (server.store) {
            server.store.table("crowds").remove(broken);
        }
        // Only a second rest is sent, with no new layout: the list must ask for the failed page
        // again instead of treating it as loaded.
        StandIn.cameToRest(list);
        // 12 is the 10 rows of the first page plus the 2 rows of the retried page.
        StandIn.await(() -> list.getAdapter().getItemCount() == 12);
    }
}
