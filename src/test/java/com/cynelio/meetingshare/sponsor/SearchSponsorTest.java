/*
 * Drives SearchSponsorActivity through the keyboard search action on sponsorSearchEt, reading
 * results from sponsorSearchRecycler and emptiness from the emptyContentLayout inside
 * sponsorListNoDataView. In the first test, an empty word gives the enter_search_text toast and an
 * unmatched word shows the empty view. A partial word then matches the one seeded sponsor, whose
 * status view reads has_attetion after a click. The second test seeds twelve matching sponsors and
 * checks that a blank search leaves the last word in force: scrolling still loads the rest of its
 * pages.
 */
package com.cynelio.meetingshare.sponsor;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.sponsor.search.SearchSponsorActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import server.StandInServer;

/** Searching sponsors: an empty word is refused, an unknown one shows the empty view, a match can be followed. */
@RunWith(RobolectricTestRunner.class)
public class SearchSponsorTest {

    @Test
    public void findsAndFollowsASponsorByName() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000075");
        synchronized (server.store) {
            Sponsors.sponsor(server.store, "城市骑行社", 1, 0);
        }
        SearchSponsorActivity a = Robolectric.buildActivity(SearchSponsorActivity.class).setup().get();
        EditText word = a.findViewById(R.id.sponsorSearchEt);
        // Searching with nothing typed must be refused locally with a toast. That is why no wait
        // follows.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(a.getString(R.string.enter_search_text), ShadowToast.getTextOfLatestToast());
        // The empty view is looked up once and reused, and it is polled for visibility after each
        // search.
        View empty = a.findViewById(R.id.sponsorListNoDataView).findViewById(R.id.emptyContentLayout);
        word.setText("不存在的名字");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> empty.getVisibility() == View.VISIBLE);

        // "骑行" is only part of the seeded name, so the match is a substring one.
        word.setText("骑行");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = a.findViewById(R.id.sponsorSearchRecycler);
        // Both conditions must hold together: the empty view hidden and exactly the one seeded
        // sponsor listed.
        StandIn.await(() -> empty.getVisibility() == View.GONE && list.getAdapter().getItemCount() == 1);
        View row = StandIn.row(list, 0);
        assertEquals("城市骑行社", ((TextView) row.findViewById(R.id.sponsorTitle)).getText().toString());
        TextView status = row.findViewById(R.id.status);
        // Clicking the row's status follows the sponsor, and its text changes once the server
        // answers.
        status.performClick();
        StandIn.await(() -> a.getString(R.string.has_attetion).equals(status.getText().toString()));
    }

    @Test
    public void aBlankSearchKeepsPagingTheLastWord() throws Exception {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000076");
        synchronized (server.store) {
            // Twelve sponsors share the word "溯溪", more than the ten the first page holds.
            for (int i = 1; i <= 12; i++) Sponsors.sponsor(server.store, "溯溪小队" + i, 1, 0);
        }
        SearchSponsorActivity a = Robolectric.buildActivity(SearchSponsorActivity.class).setup().get();
        EditText word = a.findViewById(R.id.sponsorSearchEt);
        word.setText("溯溪");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = a.findViewById(R.id.sponsorSearchRecycler);
        // 10 of the 12 matches arrive on the first page.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // A blank search here gets no toast check. What matters is that it does not replace the
        // word being paged.
        word.setText("");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // row() brings row 9, the last loaded, into view, and cameToRest lets the list settle so
        // it asks for the next page.
        StandIn.row(list, 9);
        StandIn.cameToRest(list);
        // 12 = the first 10 plus the 2 left on page two, fetched for "溯溪" even though the field is
        // now empty.
        StandIn.await(() -> list.getAdapter().getItemCount() == 12);
    }
}
