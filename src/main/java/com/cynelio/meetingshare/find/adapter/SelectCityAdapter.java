/*
 * Builds each row in code as a vertical pair of TextViews: a letter header and the city name. For
 * each position it decides whether to show the header by comparing the city's first pinyin letter
 * with the previous city's pinyin. The list must already be sorted by pinyin, or headers repeat.
 * Each pinyin must be non-empty, or substring throws.
 */
package com.cynelio.meetingshare.find.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynelio.meetingshare.model.Friend;

import java.util.ArrayList;

/**
 * City list of the older city picker (find.LocationActivity): one row per city of the sorted
 * list, with the pinyin initial shown above the first city of each letter.
 */
public class SelectCityAdapter extends BaseAdapter {

    private ArrayList<Friend> cities;

    public SelectCityAdapter(ArrayList<Friend> cities) {
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because only rows built by this method come back as convertView.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            TextView letter = new TextView(parent.getContext());
            letter.setBackgroundColor(Color.parseColor("#ECEFF1"));
            letter.setPadding(24, 4, 24, 4);
            TextView name = new TextView(parent.getContext());
            name.setPadding(24, 24, 24, 24);
            row.addView(letter);
            row.addView(name);
        }
        Friend city = cities.get(position);
        String initial = city.pinyin.substring(0, 1);
        // For example, "beijing" after "anqing" gives initial "b"; "anqing" does not start with
        // "b", so the header shows. "baoding" after "beijing" hides it. startsWith is
        // case-sensitive.
        boolean first = position == 0 || !cities.get(position - 1).pinyin.startsWith(initial);
        TextView letter = (TextView) row.getChildAt(0);
        letter.setText(initial);
        // GONE rather than INVISIBLE, so a hidden header takes no space. Visibility is set both
        // ways because recycled rows keep their last state.
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        ((TextView) row.getChildAt(1)).setText(city.name);
        return row;
    }
}
