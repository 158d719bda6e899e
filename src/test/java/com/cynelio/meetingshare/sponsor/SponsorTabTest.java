/*
 * Opens MainActivity on item 1, the sponsors area, whose ViewPager holds three tab fragments:
 * recommended (0), followed (1) and recent (2). listOf switches the pager to a tab and takes the
 * sponsorRecycler from that tab's fragment view. name reads a row's sponsorName. The tests check
 * several flows. Following a recommended sponsor records an attentions row and shows the sponsor
 * under followed after a refresh. Opening a sponsor's detail page puts it under recent. Pausing
 * while on followed returns the pager to recommended. A recommended row starts
 * SponsorPageActivity, whose bridge answers the token and opens an event. A failed page of
 * recommended sponsors is fetched again.
 */
package com.cynelio.meetingshare.sponsor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynelio.meetingshare.MainActivity;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.home.Events;
import com.cynelio.meetingshare.release.action.ActionDetailActivity;
import com.cynelio.meetingshare.signup.h5.ActionPageActivity;
import com.cynelio.meetingshare.testing.StandIn;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import server.StandInServer;

/** The sponsors tab: recommended sponsors can be followed, and then show under "followed"; a visited sponsor shows under "recent"; a row opens the sponsor's page. */
@RunWith(RobolectricTestRunner.class)
public class SponsorTabTest {

    /**
     * The pager is switched first, then the tab's fragment is taken from the adapter and its
     * sponsorRecycler is found in that fragment's view.
     */
    private static RecyclerView listOf(ViewPager pager, int tab) {
        pager.setCurrentItem(tab);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.sponsorRecycler);
    }

    private static String name(RecyclerView list, int position) {
        // row() lays the list out as needed and returns the row view at that position.
        return ((TextView) StandIn.row(list, position).findViewById(R.id.sponsorName)).getText().toString();
    }

    @Test
    public void followingAndVisitingFillTheOtherTwoTabs() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000072");
        Map<String, Object> books, runners;
        synchronized (server.store) {
            // Emptying the table first makes the two sponsors seeded next the only recommended
            // ones, so the count of 2 is exact.
            server.store.table("sponsors").clear();
            books = Sponsors.sponsor(server.store, "读书会", 1, 0);
            runners = Sponsors.sponsor(server.store, "跑步团", 0, 0);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("selectCurrentItem", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.sponsorPager);
        RecyclerView recommended = listOf(pager, 0);
        StandIn.await(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 2);
        // The list order is not fixed by this test, so the row to follow is located by name:
        // position 0 if it shows "跑步团", else 1.
        int at = "跑步团".equals(name(recommended, 0)) ? 0 : 1;
        StandIn.row(recommended, at).findViewById(R.id.sponsorAttention).performClick();
        StandIn.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store) {
            // The newest attentions row must point (sid) at the followed sponsor's id.
            assertEquals(runners.get("id"), server.store.table("attentions").get(server.store.table("attentions").size() - 1).get("sid"));
        }

        RecyclerView followed = listOf(pager, 1);
        ((SwipeRefreshLayout.OnRefreshListener) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1)).onRefresh();
        StandIn.await(() -> followed.getAdapter() != null && followed.getAdapter().getItemCount() == 1);
        assertEquals("跑步团", name(followed, 0));

        // Building the detail activity for books counts as a visit. That visit is what the recent
        // tab then lists, even though books was never followed.
        Robolectric.buildActivity(SponsorDetailActivity.class,
                new Intent(main, SponsorDetailActivity.class).putExtra(SponsorDetailActivity.Companion.getPARAM_SPONSOR_ID(), (Integer) books.get("id"))).setup();
        RecyclerView recent = listOf(pager, 2);
        ((SwipeRefreshLayout.OnRefreshListener) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2)).onRefresh();
        StandIn.await(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1);
        assertEquals("读书会", name(recent, 0));
    }

    @Test
    public void leavingTheTabFromTheFollowedPageGoesBackToRecommended() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13844440006");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("selectCurrentItem", 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ViewPager pager = main.get().findViewById(R.id.sponsorPager);
        // Only the inner pager moves to followed. Pausing the activity, as leaving it does, must
        // bring the pager back to recommended.
        pager.setCurrentItem(1);
        main.pause();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aRowOpensTheSponsorsPageWhoseEventsOpen() {
        StandInServer server = StandIn.server();
        // The token login returns is kept, because the page's GET_TOKEN request must be answered
        // with exactly it.
        String token = StandIn.login(RuntimeEnvironment.getApplication(), "13844440005");
        Map<String, Object> club, walk;
        synchronized (server.store) {
            server.store.table("sponsors").clear();
            club = Sponsors.sponsor(server.store, "摄影社", 1, 0);
            walk = Events.event(server.store, "城市扫街", "北京市", 0);
            // The event names the club as its sponsor. The page later opens this event by its id.
            walk.put("sponsors", Collections.singletonList(club.get("id")));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("selectCurrentItem", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView recommended = listOf(main.findViewById(R.id.sponsorPager), 0);
        StandIn.await(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 1);
        StandIn.row(recommended, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(server.root() + "sponsor/detail/" + club.get("id"), open.getStringExtra(SponsorPageActivity.Companion.getPARAM_SPONSOR_URL()));
        // The club was seeded with isAuth 1, and the extra must carry 1 to the page. 0 is the
        // fallback.
        assertEquals(1, open.getIntExtra(SponsorPageActivity.Companion.getPARAM_SPONSOR_ISATTEST(), 0));

        SponsorPageActivity page = Robolectric.buildActivity(SponsorPageActivity.class, open).setup().get();
        BridgeWebView web = page.findViewById(R.id.sponsorPageWebView);
        // A one-slot array lets the bridge callback lambda hand its answer back out.
        String[] answer = new String[1];
        // Calls the webViewClick handler as the page would. Its callback receives the stored login
        // token.
        web.dispatchFromPage("webViewClick", "{\"action\":\"GET_TOKEN\"}", data -> answer[0] = data);
        assertEquals(token, answer[0]);
        // The page's message names the event by mid, and the screen must start
        // ActionDetailActivity with that id.
        web.dispatchFromPage("webViewClick", "{\"action\":\"SPONSOR_OPEN_ACTIVITY_ITEM_CLICK\",\"meeting\":{\"mid\":" + walk.get("id") + "}}", null);
        Intent event = shadowOf(page).getNextStartedActivity();
        assertEquals(ActionDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(walk.get("id"), event.getIntExtra(ActionPageActivity.Companion.getPARAM_MEETING_ID(), 0));
    }

    @Test
    public void aFailedPageOfRecommendedSponsorsIsAskedForAgain() throws Exception {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13844440007");
        synchronized (server.store) {
            server.store.table("sponsors").clear();
            // Twelve sponsors exceed the first page of ten, so a second page request is needed.
            for (int i = 1; i <= 12; i++) Sponsors.sponsor(server.store, "推荐主办方" + i, 1, 0);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("selectCurrentItem", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = listOf(main.findViewById(R.id.sponsorPager), 0);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Makes the list's next sponsors page request fail once. Reaching 12 rows shows the page
        // was requested again after the failure.
        StandIn.failNextPageOnce(list, "sponsors");
        StandIn.await(() -> list.getAdapter().getItemCount() == 12);
    }
}
