/*
 * Shows a list of words as centred, single-line grey cells. It reuses
 * SearchHistoryAdapter.WordHolder as its holder type, so both adapters share one holder class. The
 * list is held by reference, so changes to it show only after the caller notifies the adapter. A
 * null list shows no cells.
 */
package com.cynelio.meetingshare.find.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Hot search words of the older search screen (find.search.SearchActivity), shown as cells of
 * its four-column grid.
 */
public class SearchHotAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.WordHolder> {

    private List<String> words;
    private Activity activity;

    public SearchHotAdapter(Activity activity, List<String> words) {
        this.activity = activity;
        this.words = words;
    }

    @Override
    public SearchHistoryAdapter.WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is built in code rather than inflated, so its look is set entirely by the lines
        // below.
        TextView word = new TextView(activity);
        word.setGravity(Gravity.CENTER);
        // Single line keeps a long word on one row, so its cell in the grid does not grow taller.
        word.setSingleLine(true);
        word.setBackgroundColor(Color.parseColor("#ECEFF1"));
        // setPadding takes raw pixels, so these cells look smaller on denser screens.
        word.setPadding(8, 16, 8, 16);
        return new SearchHistoryAdapter.WordHolder(word);
    }

    @Override
    public void onBindViewHolder(SearchHistoryAdapter.WordHolder holder, int position) {
        ((TextView) holder.itemView).setText(words.get(position));
    }

    @Override
    public int getItemCount() {
        // The null guard lets the adapter be created before the words arrive.
        return words == null ? 0 : words.size();
    }
}
