/*
 * Robolectric tests of the main screen's home tab. start() runs SplashActivity, advances the main
 * looper until splash finishes, and builds MainActivity from the intent splash started. setUp
 * empties meetings so row counts depend only on the events each test inserts. The tests check the
 * four tabs, the paged feed (10 rows, then 13 after scrolling to the bottom), refresh, a tag page,
 * the five-item banner, and that a late feed reply leaves a tag page alone. name() lays a list out
 * before reading a row.
 */
package com.cynelio.meetingshare.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynelio.meetingshare.MainActivity;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.home.holder.HomeActionLabelViewHolder;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.splash.SplashActivity;
import com.cynelio.meetingshare.signup.h5.ActionPageActivity;
import com.cynelio.meetingshare.testing.StandIn;
import com.tmall.ultraviewpager.UltraViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import server.StandInServer;

/** The start reaches the four tabs; the home tab lists the events, pages on, refreshes and opens one; its banner opens the newest events. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            server.store.table("meetings").clear();
        }
    }

    private MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.await(() -> {
            // Each check moves main-looper time on by 2 s, so a delayed move on from splash can
            // happen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return splash.isFinishing();
        });
        // MainActivity gets the exact intent that splash started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void theStartShowsFourTabsWithHomeSelected() {
        StandIn.server();
        MainActivity main = start();
        for (int id : new int[]{R.id.tabHome, R.id.tabSponsor, R.id.tabTools, R.id.tabMine}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertTrue(main.findViewById(R.id.tabHome).isSelected());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.mainViewPager)).getCurrentItem());
        assertEquals("首页", ((TextView) main.findViewById(R.id.tabHome)).getText().toString());
    }

    @Test
    public void theFeedPagesOnRefreshesAndOpensAnEvent() {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            // Twelve events give 10 rows first; reaching the bottom then loads 2 more plus an end
            // row.
            for (int i = 1; i <= 12; i++) Events.event(server.store, "活动" + i, "北京市", 0);
        }
        MainActivity main = start();
        RecyclerView list = main.findViewById(R.id.homeActionRecycler);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        NestedScrollView scroll = main.findViewById(R.id.actionNestedScrollView);
        // Scrolls so the bottom of the content meets the bottom of the view, e.g. content 3000 px
        // high in a 1000 px view gives y = 2000.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        StandIn.await(() -> list.getAdapter().getItemCount() == 13);
        // Newest first: rows 0 to 11 run from "活动12" down to "活动1".
        assertEquals("活动1", name(list, 11));

        synchronized (server.store) {
            Events.event(server.store, "新活动", "北京市", 0);
        }
        ((HomePageNewFragment) main.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // After refresh, the event inserted last must be at the top.
        StandIn.await(() -> "新活动".equals(name(list, 0)));

        // A view holder is found here because name() has just laid the list out.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.cynelio.meetingshare.release.action.ActionDetailActivity", detail.getComponent().getClassName());
    }

    @Test
    public void aTagTabListsTheEventsOfThatTag() {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            Events.event(server.store, "亲子游园", "北京市", 0).put("tagName", "亲子");
            Events.event(server.store, "法律讲座", "北京市", 0).put("tagName", "讲座");
        }
        MainActivity main = start();
        ViewPager tags = main.findViewById(R.id.homePageMagicViewPager);
        // Six tag pages are expected, with "讲座" at index 2.
        StandIn.await(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 6);
        assertEquals("讲座", tags.getAdapter().getPageTitle(2));
        tags.setCurrentItem(2);
        // instantiateItem returns the page's fragment, whose view holds the tag's event list.
        RecyclerView list = ((Fragment) tags.getAdapter().instantiateItem(tags, 2)).getView().findViewById(R.id.labelActRecycler);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("法律讲座", name(list, 0));
    }

    @Test
    public void theBannerShowsTheFiveNewestEventsAndOpensOne() {
        StandInServer server = StandIn.server();
        Map<String, Object> newest = null;
        synchronized (server.store) {
            // After the loop, newest holds the sixth and last inserted event.
            for (int i = 1; i <= 6; i++) newest = Events.event(server.store, "活动" + i, "北京市", 0);
        }
        MainActivity main = start();
        UltraViewPager banner = main.findViewById(R.id.ultra_viewpager);
        StandIn.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 5);
        ((View) banner.getAdapter().instantiateItem(banner.getViewPager(), 0)).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.cynelio.meetingshare.release.action.ActionDetailActivity", detail.getComponent().getClassName());
        // Banner item 0 must open the newest event.
        assertEquals(newest.get("id"), detail.getIntExtra(ActionPageActivity.Companion.getPARAM_MEETING_ID(), 0));
    }

    @Test
    public void aFeedReplyArrivingAfterATagIsPickedLeavesThatTagsPage() {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            Events.event(server.store, "讲座一", "北京市", 0).put("tagName", "讲座");
            Events.event(server.store, "讲座二", "北京市", 0).put("tagName", "讲座");
            Events.event(server.store, "深夜读书会", "北京市", 0);
        }
        // A plain FragmentActivity hosts HomePageFragment alone, without MainActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomePageFragment home = new HomePageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView rows = home.getView().findViewById(R.id.homeParentRecyclerView);
        // Row 1 of the parent list holds the tag pager.
        HomeActionLabelViewHolder labels = (HomeActionLabelViewHolder) rows.getChildViewHolder(StandIn.row(rows, 1));
        // View 0 is the "推荐" feed, which lists all three events.
        StandIn.await(() -> labels.getViewList().get(0).getAdapter().getItemCount() == 3);
        ((ViewPager) labels.itemView.findViewById(R.id.homePageActionViewPager)).setCurrentItem(1);
        // View 1 is the "讲座" tag, which lists only its two events.
        CategoryView lectures = labels.getViewList().get(1);
        StandIn.await(() -> lectures.getAdapter().getItemCount() == 2);
        // a feed (推荐) reply that was still on its way when 讲座 was picked
        home.setWonderfulActs(RequestApi.Companion.getInstance().getWonderfulActs(1, 10, "", "").blockingFirst());
        // Runs the main-thread work posted after the reply was set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, lectures.getAdapter().getItemCount());
        // The tag page is unchanged: its first row is still the later-inserted lecture.
        assertEquals("讲座二", name(lectures, 0));
    }

    private static String name(RecyclerView list, int position) {
        // Measures at exactly 720 px wide with an unspecified height, so every row is laid out.
        // Without this, findViewHolderForAdapterPosition could return null, and null is what this
        // method returns for an unbound position.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : ((TextView) h.itemView.findViewById(R.id.hpActNameTv)).getText().toString();
    }
}
