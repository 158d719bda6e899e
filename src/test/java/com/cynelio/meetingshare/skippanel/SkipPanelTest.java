/*
 * Tests SkipPanelActivity's paged lists against the server from StandIn.server(), to which
 * answerSearches adds a handler for seartch/meeting. The handler serves requests that carry a
 * content parameter and records the body of every other request before failing it with 404. So one
 * test can scroll a search to its second page, and another can check what request the near tab
 * sends after a city is picked.
 */
package com.cynelio.meetingshare.skippanel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.event.SelectCityEvent;
import com.cynelio.meetingshare.testing.StandIn;

import de.greenrobot.event.EventBus;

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

/** The panel's paged lists (the stand-in server has no search endpoint: these tests answer searches, other loads fail). */
@RunWith(RobolectricTestRunner.class)
public class SkipPanelTest {

    @Test
    public void aFailedLoadStopsTheSpinnerAndSaysSo() {
        StandIn.server();
        // With ACTION_TYPE 2 the panel's load fails; the test checks only that the refresh spinner
        // stops and the net_state text is shown.
        SkipPanelActivity panel = Robolectric.buildActivity(SkipPanelActivity.class,
                new Intent().putExtra(SkipPanelActivity.ACTION_TYPE, 2)).setup().get();
        SwipeRefreshLayout spinner = panel.findViewById(R.id.skip_vote_swip_refresh);
        StandIn.await(() -> !spinner.isRefreshing());
        assertEquals(panel.getString(R.string.net_state), ShadowToast.getTextOfLatestToast());
    }

    /** Bodies of the old search requests that carried no search text (answered as unknown). */
    private static final List<String> unsearched = new ArrayList<>();
    /**
     * Makes answerSearches register the handler once for all tests of the class, though each test
     * calls it.
     */
    private static boolean searchAnswered;

    /** The old search endpoint, answering searches only: 7 meetings on page 1, 2 on page 2. */
    private static void answerSearches() {
        if (searchAnswered) return;
        searchAnswered = true;
        StandIn.server().on("POST", "seartch/meeting", r -> {
            // A request without content is recorded, then answered with a 404 ApiError.
            if (r.param("content") == null) {
                synchronized (unsearched) { unsearched.add(r.body); }
                throw new StandInServer.ApiError("no such endpoint", 404);
            }
            // currentpage defaults to 1; page 1 yields seven meetings named 年会 1-0 to 年会 1-6, any
            // other page yields two.
            int page = r.intParam("currentpage", 1);
            List<Map<String, Object>> meetings = new ArrayList<>();
            for (int i = 0; i < (page == 1 ? 7 : 2); i++) {
                meetings.add(Collections.singletonMap("meetingName", "年会 " + page + "-" + i));
            }
            return Collections.singletonMap("meetings", meetings);
        });
    }

    @Test
    public void aSearchLoadsItsNextPageOnScroll() throws Exception {
        answerSearches();
        SkipPanelActivity panel = Robolectric.buildActivity(SkipPanelActivity.class, new Intent()
                .putExtra(SkipPanelActivity.ACTION_TYPE, 0).putExtra(SkipPanelActivity.CONTENT_FIELD, "年会")).setup().get();
        RecyclerView list = panel.findViewById(R.id.skip_vote_recycler);
        // The 7 rows are page 1.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        // Bringing row 6, the last, into view and letting the list settle requests page 2, whose 2
        // rows make 9.
        StandIn.row(list, 6);
        StandIn.cameToRest(list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 9);
    }

    @Test
    public void theNearTabReloadsForThePickedCity() {
        answerSearches();
        SkipPanelActivity panel = Robolectric.buildActivity(SkipPanelActivity.class,
                new Intent().putExtra(SkipPanelActivity.ACTION_TYPE, 0)).setup().get();
        // Waits for the panel's fragments before posting, so the city event reaches a screen that
        // has finished setting up.
        StandIn.await(() -> !panel.getSupportFragmentManager().getFragments().isEmpty());
        EventBus.getDefault().post(new SelectCityEvent("上海"));
        // The near tab's reload carries no search text, so its body lands in unsearched; the wait
        // ends once a recorded body has status 0 and city 上海.
        StandIn.await(() -> {
            synchronized (unsearched) {
                return unsearched.stream().anyMatch(b -> b.contains("\"status\":0") && b.contains("\"city\":\"上海\""));
            }
        });
    }
}
