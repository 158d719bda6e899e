/*
 * Robolectric tests of HomeSearchActivity. Each test types into searchEt and sends
 * IME_ACTION_SEARCH, as the keyboard's search key would. It then waits for the result, hot-word or
 * history RecyclerView, or for the empty layout, and checks rows and the searchKeys table. Events
 * and hot words are put into server.store under its lock before the activity is built.
 */
package com.cynelio.meetingshare.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.home.search.HomeSearchActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** Searching events: the typed word lists the events whose name holds it, and becomes a hot word; a word with no event shows the empty view and goes to the history; a hot word searches when tapped. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    @Test
    public void aSearchListsTheMatchingEventsAndCountsTheWord() {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            Events.event(server.store, "亲子手工课", "北京市", 0);
            // Only this event's name contains "讲座", so the other event must not match.
            Events.event(server.store, "职场写作讲座", "上海市", 20);
        }
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        EditText searchEt = activity.findViewById(R.id.searchEt);
        searchEt.setText("讲座");
        searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = activity.findViewById(R.id.homeSearchRecycler);
        StandIn.await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);

        // Creates and binds a holder for position 0 directly, so row text can be read without
        // laying the list out.
        RecyclerView.ViewHolder first = results.getAdapter().createViewHolder(new FrameLayout(activity), results.getAdapter().getItemViewType(0));
        results.getAdapter().bindViewHolder(first, 0);
        assertEquals("职场写作讲座", ((TextView) first.itemView.findViewById(R.id.hpActNameTv)).getText().toString());
        synchronized (server.store) {
            // The searched word must be stored as a row in searchKeys.
            assertTrue(server.store.table("searchKeys").stream().anyMatch(k -> "讲座".equals(k.get("key"))));
        }
    }

    @Test
    public void theClearIconEmptiesTheBoxAndStays() {
        // The server is set up even though nothing is inserted for this test.
        StandIn.server();
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        EditText searchEt = activity.findViewById(R.id.searchEt);
        searchEt.setText("讲座");
        // Clicking must empty the box without finishing the activity.
        activity.findViewById(R.id.clearAcitonKeyIv).performClick();
        assertEquals("", searchEt.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUnknownWordShowsNothingAndAHotWordSearchesWhenTapped() {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            Events.event(server.store, "皮影戏专场", "北京市", 0);
            Map<String, Object> hot = new LinkedHashMap<>();
            hot.put("key", "皮影戏");
            // A large count, so that the test can expect this word as the first hot word.
            hot.put("count", 100_000);
            server.store.insert("searchKeys", hot);
        }
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        RecyclerView hotWords = activity.findViewById(R.id.searchRecycler);
        StandIn.await(() -> hotWords.getAdapter() != null);
        assertEquals("皮影戏", ((TextView) StandIn.row(hotWords, 0).findViewById(R.id.hotWordTv)).getText().toString());

        EditText searchEt = activity.findViewById(R.id.searchEt);
        // A word that matches no event name.
        searchEt.setText("木偶奇遇");
        searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> activity.findViewById(R.id.homeSearchNoDataLayout).getVisibility() == View.VISIBLE);
        RecyclerView history = activity.findViewById(R.id.searchHistoryRecycler);
        // The word that found nothing must appear as the first history row.
        assertEquals("木偶奇遇", ((TextView) StandIn.row(history, 0).findViewById(R.id.hotWordTv)).getText().toString());

        // Back must return to the search panel rather than leave the screen.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchPanelArea).getVisibility());
        // Tapping the hot word must fill the box and run the search.
        StandIn.row(hotWords, 0).performClick();
        assertEquals("皮影戏", searchEt.getText().toString());
        RecyclerView results = activity.findViewById(R.id.homeSearchRecycler);
        StandIn.await(() -> results.getVisibility() == View.VISIBLE && results.getAdapter() != null);
        assertEquals("皮影戏专场", ((TextView) StandIn.row(results, 0).findViewById(R.id.hpActNameTv)).getText().toString());
    }
}
