package com.cynelio.meetingshare.find.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** Plain list of city names (one text row per city) for the old city picker. */
public class CityAdapter extends ArrayAdapter<String> {

    public CityAdapter(Context context, List<String> cities) {
        super(context, android.R.layout.simple_list_item_1, cities);
    }
}
