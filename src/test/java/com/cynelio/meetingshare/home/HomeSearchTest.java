package com.cynelio.meetingshare.home;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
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

import server.StandInServer;

/** Searching events: the typed word lists the events whose name holds it, and becomes a hot word. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    @Test
    public void aSearchListsTheMatchingEventsAndCountsTheWord() {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            Events.event(server.store, "亲子手工课", "北京市", 0);
            Events.event(server.store, "职场写作讲座", "上海市", 20);
        }
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        EditText searchEt = activity.findViewById(R.id.searchEt);
        searchEt.setText("讲座");
        searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = activity.findViewById(R.id.homeSearchRecycler);
        StandIn.await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);

        RecyclerView.ViewHolder first = results.getAdapter().createViewHolder(new FrameLayout(activity), results.getAdapter().getItemViewType(0));
        results.getAdapter().bindViewHolder(first, 0);
        assertEquals("职场写作讲座", ((TextView) first.itemView.findViewById(R.id.hpActNameTv)).getText().toString());
        synchronized (server.store) {
            assertEquals("讲座", server.store.table("searchKeys").get(0).get("key"));
        }
    }
}
