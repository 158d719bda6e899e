// A vertical picker: shows visibleItems rows of its adapter with the current item in the middle.
// Dragging moves the current item by one per row height, tapping a row selects it. Changing
// listeners hear every change, scrolling listeners hear the start and end of a drag.
package com.cynelio.meetingshare.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynelio.meetingshare.widget.wheelview.wheeladapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {
    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    /**
     * Views currently placed in each visible slot, top first. Blank rows are TextViews tagged with
     * this wheel.
     */
    private View[] rows = new View[0];
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * y at which the last whole-row step was counted; the part of a row left over carries into the
     * next move.
     */
    private float lastY;
    /**
     * y of ACTION_DOWN, used for the half-row drag threshold.
     */
    private float downY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Resets to item 0 without notifying listeners. The empty rows array makes rebuild drop all
     * children, so views from the previous adapter are not reused.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        rows = new View[0];
        rebuild();
    }

    /**
     * With an odd count the current item sits in the middle slot. With 4, first is current-2, so
     * the current item takes the third of four slots.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        rows = new View[0];
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // An empty or missing adapter leaves currentItem unchanged.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range indexes are clamped, so with 10 items, 12 becomes 9. Listeners hear only
        // real changes, and only after the rows are rebuilt.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void rebuild() {
        if (rows.length != visibleItems) {
            removeAllViews();
            rows = new View[visibleItems];
        }
        if (adapter == null) {
            return;
        }
        // Index shown in the top row. With current 0 and 5 rows, first is -2; the adapter returns
        // null for -2 and -1, and those rows stay invisible so item 0 stays centred.
        int first = currentItem - visibleItems / 2;
        for (int i = 0; i < visibleItems; i++) {
            View old = rows[i];
            // Blank rows are not offered as convertView, so the adapter never writes into them.
            // The adapter's own views are passed back for reuse.
            View view = adapter.getItem(first + i, old instanceof TextView && old.getTag() == this ? null : old, this);
            if (view == null) {
                // Keeping the old view, or adding a blank row, while it is INVISIBLE preserves the
                // row's space so the centre row stays centred.
                view = old != null ? old : blankRow();
                view.setVisibility(INVISIBLE);
            } else {
                view.setVisibility(VISIBLE);
            }
            // Children are swapped only when the view changed. Removing the old view first lets
            // addView at i keep the slot order.
            if (view != old) {
                if (old != null) {
                    removeView(old);
                }
                addView(view, i);
                rows[i] = view;
            }
        }
    }

    private View blankRow() {
        TextView blank = new TextView(getContext());
        blank.setTag(this);
        blank.setPadding(0, 12, 0, 12);
        blank.setText(" ");
        return blank;
    }

    private int rowHeight() {
        // Uses the middle child's height, or 40 px before layout or when that height is 0.
        int h = getChildCount() > 0 ? getChildAt(getChildCount() / 2).getHeight() : 0;
        return h > 0 ? h : 40;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts everything, so the rows never handle touches and taps are resolved here by
        // position.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only after the finger moves more than half a row from downY, so
                // small jitter still counts as a tap.
                if (!dragging && Math.abs(event.getY() - downY) > rowHeight() / 2f) {
                    dragging = true;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(this);
                    }
                }
                if (dragging) {
                    // Counts whole rows moved since lastY; moving up is positive and advances to
                    // later items. With rowHeight 40, lastY 300 and y 215: 85/40 truncates to 2,
                    // the current item moves by 2, lastY becomes 220, and 5 px carry over.
                    int steps = (int) ((lastY - event.getY()) / rowHeight());
                    if (steps != 0) {
                        lastY -= steps * rowHeight();
                        setCurrentItem(currentItem + steps);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only ACTION_UP without a drag is a tap; ACTION_CANCEL never is.
                boolean tap = !dragging && event.getAction() == MotionEvent.ACTION_UP;
                if (tap) {
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(this);
                    }
                    // The tapped slot is y/rowHeight, offset from the middle. With 5 rows of 40, y
                    // 170 is slot 4, which means current+2. A tap also reports a start, so
                    // listeners always get start and finish as a pair.
                    setCurrentItem(currentItem + (int) (event.getY() / rowHeight()) - visibleItems / 2);
                }
                // Finished is reported only when a start was reported.
                if (tap || dragging) {
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
