package com.cynelio.meetingshare.find.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Search history of the older search screen (find.search.SearchActivity), one word a row. The
 * screen trims and saves the list through the public datas field.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.WordHolder> {

    public List<String> datas;
    private Activity activity;

    public SearchHistoryAdapter(Activity activity, List<String> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView word = new TextView(activity);
        word.setPadding(24, 20, 24, 20);
        return new WordHolder(word);
    }

    @Override
    public void onBindViewHolder(WordHolder holder, int position) {
        ((TextView) holder.itemView).setText(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class WordHolder extends RecyclerView.ViewHolder {
        WordHolder(TextView itemView) {
            super(itemView);
        }
    }
}
