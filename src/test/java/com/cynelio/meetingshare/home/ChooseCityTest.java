/*
 * Tests the home tab's city filter and ChooseAddressActivity, mostly by putting meetings in two
 * cities into the store with Events.event and reading the feed. The picker is built from the
 * intent the home tab started for a result. Its result intent is handed back with receiveResult,
 * so the extras are exercised in both directions; pickShanghai skips the picker and returns 上海
 * directly. The tests check the filtered feed, the next feed page and a tag page under the pick.
 * They also check that a city picked from the letter list shows in the top section when the picker
 * is opened again.
 */
package com.cynelio.meetingshare.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.MainActivity;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.home.city.ChooseAddressActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;

/** Picking a city by search: an unknown name finds nothing, a known one filters the home feed to that city; a city picked from the letter list is offered on top next time. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {

    @Test
    public void aSearchedCityFiltersTheFeed() {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            // Clears the meetings table so that the feed counts below depend only on the events
            // added here.
            server.store.table("meetings").clear();
            Events.event(server.store, "西湖夜跑", "杭州市", 0);
            Events.event(server.store, "外滩讲座", "上海市", 0);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.homeActionRecycler);
        // No city has been picked yet, so both events are listed and the count is 2.
        StandIn.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 2);
        main.findViewById(R.id.homePageAddrLayout).performClick();
        // getNextStartedActivityForResult returns the intent and request code the home tab used.
        // The picker is built from that intent, and its result is returned to the same request.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();

        ChooseAddressActivity picker = Robolectric.buildActivity(ChooseAddressActivity.class, asked.intent).setup().get();
        EditText search = picker.findViewById(R.id.homePageSearchEditTv);
        search.setText("火星");
        // onEditorAction with IME_ACTION_SEARCH runs the search the way the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A name that matches no city must make the no-data view visible.
        StandIn.await(() -> picker.findViewById(R.id.searchNoDataTv).getVisibility() == View.VISIBLE);
        search.setText("杭");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = picker.findViewById(R.id.searchKeyRecyclerView);
        StandIn.await(() -> found.getAdapter() != null && found.getVisibility() == View.VISIBLE);
        // The result list is measured and laid out by hand at 720 by 1000 px, so it has child
        // views to read.
        found.measure(0, 0);
        found.layout(0, 0, 720, 1000);
        TextView city = found.getChildAt(0).findViewById(R.id.searchKeyTv);
        // Searching 杭 must offer 杭州, while the event itself is stored under 杭州市.
        assertEquals("杭州", city.getText().toString());
        city.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Passes the picker's result intent to the home tab as the answer to its request, the step
        // the system takes when the picker finishes.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("杭州", ((TextView) main.findViewById(R.id.homePageCityTv)).getText().toString());
        // Only 西湖夜跑 is in 杭州市, so the filtered feed must drop to one row; 杭州 therefore has to
        // match 杭州市.
        StandIn.await(() -> feed.getAdapter().getItemCount() == 1);
    }

    /** The home tab with 上海 picked as the picker returns it. */
    private static MainActivity pickShanghai() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.homeActionRecycler);
        StandIn.await(() -> feed.getAdapter() != null);
        main.findViewById(R.id.homePageAddrLayout).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // PARAM_CITY is read through the Kotlin companion getter. The result carries 上海, while the
        // events are stored under 上海市.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra(ChooseAddressActivity.Companion.getPARAM_CITY(), "上海"));
        return main;
    }

    @Test
    public void theNextFeedPageKeepsThePickedCity() {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            server.store.table("meetings").clear();
            // Eleven 上海 events and one 杭州 event; the first row is expected to be 外滩讲座11, the last
            // one added.
            for (int i = 1; i <= 11; i++) Events.event(server.store, "外滩讲座" + i, "上海市", 0);
            Events.event(server.store, "西湖夜跑", "杭州市", 0);
        }
        MainActivity main = pickShanghai();
        RecyclerView feed = main.findViewById(R.id.homeActionRecycler);
        StandIn.await(() -> "外滩讲座11".equals(((TextView) StandIn.row(feed, 0).findViewById(R.id.hpActNameTv)).getText().toString()));
        NestedScrollView scroll = main.findViewById(R.id.actionNestedScrollView);
        // Scrolls the outer NestedScrollView to its very bottom: the child's measured height minus
        // the scroll view's own height.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // the eleventh 上海 event and the end row, no 杭州 one
        StandIn.await(() -> feed.getAdapter().getItemCount() >= 12);
        // Waits for at least 12 rows and then asserts exactly 12, so a 杭州 row loaded with the next
        // page would raise the count and fail the test.
        assertEquals(12, feed.getAdapter().getItemCount());
    }

    @Test
    public void aTagPageListsThePickedCityAndTheLabelShowsIt() {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            server.store.table("meetings").clear();
            // put on the map that Events.event returns gives both events the 户外 tag.
            Events.event(server.store, "西湖夜跑", "杭州市", 0).put("tagName", "户外");
            Events.event(server.store, "外滩徒步", "上海市", 0).put("tagName", "户外");
        }
        MainActivity main = pickShanghai();
        ViewPager tags = main.findViewById(R.id.homePageMagicViewPager);
        // Waits for six tag pages; the fifth page (index 4) must be 户外.
        StandIn.await(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 6);
        assertEquals("户外", tags.getAdapter().getPageTitle(4));
        tags.setCurrentItem(4);
        // instantiateItem is used to reach the fragment for page 4 and read its list.
        RecyclerView list = ((Fragment) tags.getAdapter().instantiateItem(tags, 4)).getView().findViewById(R.id.labelActRecycler);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Only the 上海 event is listed, so the pick also applies to tag pages.
        assertEquals("外滩徒步", ((TextView) StandIn.row(list, 0).findViewById(R.id.hpActNameTv)).getText().toString());
        assertEquals("上海", ((TextView) main.findViewById(R.id.homePageCityTv)).getText().toString());
    }

    /** The picker as the home tab opens it, with its list of cities laid out. */
    private static RecyclerView picker(ChooseAddressActivity[] opened) {
        // The location-city extra is set to 北京.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseAddressActivity.class).putExtra(HomeFragment.Companion.getPARAM_LOCATION_CITY(), "北京");
        opened[0] = Robolectric.buildActivity(ChooseAddressActivity.class, intent).setup().get();
        RecyclerView cities = opened[0].findViewById(R.id.cityNameRecyclerView);
        StandIn.await(() -> cities.getAdapter() != null);
        // The list is measured at an exact width of 720 px with an unspecified height, then laid
        // out at its full measured height, so every section has a view holder and not just those
        // on the first screen.
        cities.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        cities.layout(0, 0, 720, cities.getMeasuredHeight());
        return cities;
    }

    /**
     * Returns the first child's view with this id whose text matches exactly, or null if no child
     * matches.
     */
    private static View item(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (text.equals(t.getText().toString())) return t;
        }
        return null;
    }

    @Test
    public void aCityPickedFromTheListIsOfferedOnTopNextTime() {
        StandIn.server();
        ChooseAddressActivity[] opened = new ChooseAddressActivity[1];
        RecyclerView cities = picker(opened);
        // Adapter position 3 is expected to be the C letter section, whose nested list holds 成都.
        View letterC = cities.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("C", ((TextView) letterC.findViewById(R.id.wordTv)).getText().toString());
        ((View) item(letterC.findViewById(R.id.cityContentRecycler), R.id.wordContentTv, "成都").getParent()).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(opened[0]).getResultCode());
        assertEquals("成都", shadowOf(opened[0]).getResultIntent().getStringExtra(ChooseAddressActivity.Companion.getPARAM_CITY()));

        // Opens a fresh picker into the same array slot; its position 0 is the top section holding
        // the recently picked cities.
        View top = picker(opened).findViewHolderForAdapterPosition(0).itemView;
        item(top.findViewById(R.id.recentCityRecyclerView), R.id.cityNameTv, "成都").performClick();
        // The new picker's result must also carry 成都, this time picked from its recent list.
        assertEquals("成都", shadowOf(opened[0]).getResultIntent().getStringExtra(ChooseAddressActivity.Companion.getPARAM_CITY()));
    }
}
