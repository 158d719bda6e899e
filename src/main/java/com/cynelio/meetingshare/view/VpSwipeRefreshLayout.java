// SwipeRefreshLayout that holds a ViewPager: a mostly sideways drag is left to the pager instead
// of being taken as a pull to refresh.
package com.cynelio.meetingshare.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Remembers where the gesture went down, and once a drag counts as sideways it stops intercepting
 * for the rest of that gesture.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean pagerDragging;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is not masked, so pointer-down and pointer-up actions of a second finger land
        // in default and clear pagerDragging.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                pagerDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the drag is given to the pager, it stays there even if the finger later
                // turns vertical.
                if (pagerDragging) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                // The drag must pass the system touch slop and be wider than it is tall. With a
                // slop of 16: dx 20 and dy 10 go to the pager; dx 20 and dy 30 go on to super,
                // which may start a refresh.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    pagerDragging = true;
                    return false;
                }
                break;
            default:
                // UP, CANCEL and any other action clear the flag so the next gesture starts fresh.
                pagerDragging = false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
