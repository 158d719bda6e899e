/*
 * ListView that measures itself tall enough to show all its rows, so it can sit inside a scrolling
 * parent.
 */
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NestListView extends ListView {

    public NestListView(Context context) {
        super(context);
    }

    public NestListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE has the same bits as MeasureSpec.AT_MOST, and MAX_VALUE shifted right
        // by 2 fits within the spec's size bits, so the list may grow to its full content height.
        int hSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                Integer.MIN_VALUE);

        super.onMeasure(widthMeasureSpec, hSpec);
    }
}
