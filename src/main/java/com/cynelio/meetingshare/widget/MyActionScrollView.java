/*
 * ScrollView that reports its new vertical scroll offset to an optional OnScrollListener every
 * time its scroll position changes.
 */
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyActionScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public MyActionScrollView(Context context) {
        super(context);
    }

    public MyActionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyActionScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    /**
     * The super call runs first so the base scroll handling completes; only the new top offset t
     * is passed on, and the horizontal and old values are dropped.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(onScrollListener!=null){
            onScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener{
        void onScroll(int scrollY);

    }
    public void setOnScrollListener(OnScrollListener onScrollListener){
        this.onScrollListener = onScrollListener;
    }
}
