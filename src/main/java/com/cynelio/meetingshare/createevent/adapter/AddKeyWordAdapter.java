/*
 * Shows a removable list of keyword strings in a RecyclerView and mirrors that list into shared
 * preferences as JSON under one key. Each bind writes the whole list. The close button removes its
 * keyword, redraws, and writes the empty list itself when nothing is left. The list is the
 * caller's own object, so removals change it for the caller too.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.baselib.SharedPreferencesUtil;

import java.util.ArrayList;

public class AddKeyWordAdapter extends RecyclerView.Adapter {

    private Activity activity;
    public ArrayList<String> keywords;//关键字集合信息
    /**
     * Keeps only the holder bound last, since each bind overwrites it.
     */
    private AddKeyWordHolder wordHolder;

    public AddKeyWordAdapter(Activity activity, ArrayList<String> keywords) {
        this.activity = activity;
        this.keywords = keywords;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_add_keyword, null);
        return new AddKeyWordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        wordHolder = (AddKeyWordHolder) holder;
        String keyword = keywords.get(position);
        wordHolder.itemAddkeywordText.setText(keyword);
        wordHolder.itemAddkeywordClose.setOnClickListener(v -> {
            // This removes the string at this position, even when an equal keyword appears earlier.
            keywords.remove(position);
            notifyDataSetChanged();
            // With no items left, no row is bound, so the save at the end of onBindViewHolder
            // never runs. This call writes "[]" so the stored copy empties as well.
            if (keywords.size() <= 0) {
                SharedPreferencesUtil.saveString(activity, "edit_groupact_keyword_data", new Gson().toJson(keywords));
            }

        });

        // Runs on every bind, so scrolling rewrites the same JSON too; for example, keywords a and
        // b are stored as ["a","b"].
        SharedPreferencesUtil.saveString(activity, "edit_groupact_keyword_data", new Gson().toJson(keywords));

    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    class AddKeyWordHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_addkeyword_text)
        TextView itemAddkeywordText;
        @Bind(R.id.item_addkeyword_close)
        ImageView itemAddkeywordClose;
        @Bind(R.id.add_keyword_area)
        LinearLayout addKeyWordArea;


        AddKeyWordHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
