// ListView whose rows can be reordered: after a long press (once setOnDragListener gave it the
// data list) moving the finger swaps the held row with the row under the finger, in the data list
// and on screen, until the finger is lifted.
package com.cynelio.meetingshare.view.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;

public class DragListView<T> extends ListView {

    public interface OnDragListener {
        void onDragViewStart(int position);

        void onDragViewMoving(int position);

        void onDragViewDown(int position);
    }

    private OnDragListener onDragListener;
    private List<T> dataList;
    private int dragPosition = INVALID_POSITION;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragListener(OnDragListener listener, List<T> dataList) {
        this.onDragListener = listener;
        this.dataList = dataList;
    }

    /** Starts holding the row at this list position (called on a long press). */
    protected boolean startDrag(int position) {
        if (onDragListener == null || dataList == null || position < getHeaderViewsCount()) {
            return false;
        }
        dragPosition = position;
        onDragListener.onDragViewStart(position);
        return true;
    }

    protected boolean isDragging() {
        return dragPosition != INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            int from = dragPosition - getHeaderViewsCount();
            int to = position - getHeaderViewsCount();
            if (position != INVALID_POSITION && position != dragPosition && to >= 0 && to < dataList.size()
                    && from < dataList.size()) {
                Collections.swap(dataList, from, to);
                dragPosition = position;
                notifyAdapter();
                onDragListener.onDragViewMoving(position);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            onDragListener.onDragViewDown(dragPosition);
            dragPosition = INVALID_POSITION;
        }
        return true;
    }

    private void notifyAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }
}
