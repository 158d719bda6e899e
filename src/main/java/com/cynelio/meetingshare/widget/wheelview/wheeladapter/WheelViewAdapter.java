// What a WheelView asks of its adapter: the number of items and a view for each.
package com.cynelio.meetingshare.widget.wheelview.wheeladapter;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
