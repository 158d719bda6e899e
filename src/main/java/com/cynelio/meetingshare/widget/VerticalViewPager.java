// ViewPager that pages up and down: touches are mirrored across the diagonal and each page is
// moved vertically instead of sideways.
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewPager slides each page sideways by position widths. The translationX here cancels
        // that, and the page is moved down by position heights instead, so the page at position 1
        // sits one full height below.
        setPageTransformer(true, (page, position) -> {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Swaps the axes, scaled by the view's size. On a 100x200 view, (50,150) becomes
     * ((150/200)*100, (50/100)*200) = (75,100). It is skipped when either size is 0, which avoids
     * dividing by zero before layout.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // A second swap restores the original coordinates, since swapping twice gives back x and
        // y. The event object keeps going after interception is decided, so it must carry its real
        // coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
