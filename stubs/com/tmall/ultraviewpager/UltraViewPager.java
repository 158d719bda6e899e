/*
 * Stand-in for the unserved UltraViewPager (com.tmall.ultraviewpager): a RelativeLayout holding a
 * real ViewPager. Auto scroll moves to the next page every interval while the view is attached;
 * with infinite loop on it wraps from the last page to the first, else it stops at the last.
 */
package com.tmall.ultraviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UltraViewPager extends RelativeLayout {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int autoScrollInterval;
    private boolean infiniteLoop;
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // Infinite loop here jumps back to page 0, scrolling across every page; the
                // library instead wraps the adapter so paging keeps going forward.
                if (next >= adapter.getCount()) next = infiniteLoop ? 0 : -1;
                if (next >= 0) viewPager.setCurrentItem(next, true);
            }
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerAdapter getAdapter() {
        return viewPager.getAdapter();
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = listener;
        if (listener != null) viewPager.addOnPageChangeListener(listener);
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
    }

    /** Interval in milliseconds; 0 or less stops auto scroll. */
    public void setAutoScroll(int intervalInMillis) {
        autoScrollInterval = intervalInMillis;
        handler.removeCallbacks(autoScroll);
        if (intervalInMillis > 0 && isAttachedToWindow()) handler.postDelayed(autoScroll, intervalInMillis);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(autoScroll);
        if (autoScrollInterval > 0) handler.postDelayed(autoScroll, autoScrollInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
