/*
 * Shows a list of keyword strings as removable rows in a RecyclerView and keeps a JSON copy of the
 * list in shared preferences under "edit_keyword_data". Each row bind writes the whole list, and
 * tapping a row's close icon removes that keyword and refreshes the rows.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.baselib.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * 继承recycleview实现
 */

public class NormalAddKeyWordAdapter extends RecyclerView.Adapter {
    public ArrayList<String> keywords = new ArrayList<>();

    private Activity activity;
    /**
     * Holds only the most recently bound holder; each bind overwrites it.
     */
    private NormalAddWordHolder wordHolder;

    public NormalAddKeyWordAdapter(Activity activity, ArrayList<String> keywords) {
        this.activity = activity;
        this.keywords = keywords;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View view = View.inflate(activity, R.layout.item_addkeyword_normal, null);
        // 实例化viewholder
        return new NormalAddWordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        wordHolder = (NormalAddWordHolder) holder;
        // 绑定数据
        wordHolder.itemNormalkeywordText.setText(keywords.get(position));
        wordHolder.itemNormalkeywordCloseicon.setOnClickListener((v) -> {
            // 删除对应位置的item
            keywords.remove(keywords.get(position));
            notifyDataSetChanged();
            // Refreshing rebinds the remaining rows and each bind saves the list again; with no
            // rows left nothing binds, so the empty list "[]" is saved here instead.
            if (keywords.size() <= 0) {

                SharedPreferencesUtil.saveString(activity, "edit_keyword_data", new Gson().toJson(keywords));


            }

        });

        SharedPreferencesUtil.saveString(activity, "edit_keyword_data", new Gson().toJson(keywords));


    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    class NormalAddWordHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_normalkeyword_text)
        TextView itemNormalkeywordText;
        @Bind(R.id.item_normalkeyword_closeicon)
        ImageView itemNormalkeywordCloseicon;

        NormalAddWordHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
