// Wheel adapter that shows text items from a layout (or a plain TextView); the item at
// currentItem is drawn at maxsize sp, the others at minsize sp. Keeps the text views it made
// (getTestViews) so callers can resize them when the selection settles.
package com.cynelio.meetingshare.widget.wheelview.wheeladapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class AbstractWheelTextAdapter1 implements WheelViewAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * The item drawn at maxsize. It is set in the constructor and is protected, so subclasses can
     * change it.
     */
    protected int currentIndex;
    /**
     * maxsize and minsize go to setTextSize(float), whose unit is sp.
     */
    protected int maxsize;
    protected int minsize;
    /**
     * Every text view handed out, without duplicates and in first-seen order. Nothing here removes
     * entries.
     */
    private final ArrayList<View> textViews = new ArrayList<>();

    protected AbstractWheelTextAdapter1(Context context, int itemResource, int itemTextResource,
                                        int currentIndex, int maxsize, int minsize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public ArrayList<View> getTestViews() {
        return textViews;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null, which WheelView shows as invisible padding rows above
        // the first item and below the last.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // An itemResourceId of 0 means a plain centred TextView is built instead of inflating
            // a layout.
            convertView = itemResourceId != 0 ? inflater.inflate(itemResourceId, parent, false) : newTextView();
        }
        // With an itemTextResourceId of 0, the row itself is cast to TextView, so the row must be
        // a TextView in that case.
        TextView textView = itemTextResourceId != 0 ? (TextView) convertView.findViewById(itemTextResourceId)
                : (TextView) convertView;
        if (!textViews.contains(textView)) {
            textViews.add(textView);
        }
        textView.setText(getItemText(index));
        // The size is set on every call, so a reused view does not keep a stale size. With
        // currentIndex 2, maxsize 24 and minsize 14, item 2 shows at 24 sp and the rest at 14 sp.
        textView.setTextSize(index == currentIndex ? maxsize : minsize);
        return convertView;
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        return view;
    }
}
