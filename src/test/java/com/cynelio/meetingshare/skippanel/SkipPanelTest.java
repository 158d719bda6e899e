package com.cynelio.meetingshare.skippanel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** The vote panel's paged list (the stand-in server has no search endpoint, so every load fails). */
@RunWith(RobolectricTestRunner.class)
public class SkipPanelTest {

    @Test
    public void aFailedLoadStopsTheSpinnerAndSaysSo() {
        StandIn.server();
        SkipPanelActivity panel = Robolectric.buildActivity(SkipPanelActivity.class,
                new Intent().putExtra(SkipPanelActivity.ACTION_TYPE, 2)).setup().get();
        SwipeRefreshLayout spinner = panel.findViewById(R.id.skip_vote_swip_refresh);
        StandIn.await(() -> !spinner.isRefreshing());
        assertEquals(panel.getString(R.string.net_state), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchLoadsItsNextPageOnScroll() throws Exception {
        // The old search endpoint, answering searches only (the vote list keeps failing as above).
        StandIn.server().on("POST", "seartch/meeting", r -> {
            if (r.param("content") == null) throw new StandInServer.ApiError("no such endpoint", 404);
            int page = r.intParam("currentpage", 1);
            List<Map<String, Object>> meetings = new ArrayList<>();
            for (int i = 0; i < (page == 1 ? 7 : 2); i++) {
                meetings.add(Collections.singletonMap("meetingName", "年会 " + page + "-" + i));
            }
            return Collections.singletonMap("meetings", meetings);
        });
        SkipPanelActivity panel = Robolectric.buildActivity(SkipPanelActivity.class, new Intent()
                .putExtra(SkipPanelActivity.ACTION_TYPE, 0).putExtra(SkipPanelActivity.CONTENT_FIELD, "年会")).setup().get();
        RecyclerView list = panel.findViewById(R.id.skip_vote_recycler);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        StandIn.row(list, 6);
        StandIn.cameToRest(list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 9);
    }
}
