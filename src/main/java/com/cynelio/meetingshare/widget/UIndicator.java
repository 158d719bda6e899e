// Row of dots under a ViewPager: one dot per page, the current page's dot highlighted.
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class UIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Index of the selected page. It is set from getCurrentItem on attach and from onPageSelected
     * afterwards; onDraw takes it modulo the page count before comparing.
     */
    private int current;

    public UIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToViewPager(ViewPager pager) {
        viewPager = pager;
        // A null pager leaves viewPager null, so onDraw finds a count of 0 and draws nothing.
        if (pager == null) {
            return;
        }
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // The dot radius is half the view height and dot centres are 4r apart, a gap of 2r. The
        // row is centred: height 20, width 200 and 3 pages give r 10, step 40 and x (200-80)/2 =
        // 60, so the centres are at 60, 100 and 140.
        float r = getHeight() / 2f;
        float step = r * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            // The selected dot is opaque white and the others are white at alpha 0x80.
            paint.setColor(i == current % count ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x + i * step, r, r, paint);
        }
    }
}
