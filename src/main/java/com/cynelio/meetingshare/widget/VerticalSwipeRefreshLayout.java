/*
 * A SwipeRefreshLayout that stops taking touch gestures once a drag proves mostly horizontal, so a
 * horizontally scrolling child can keep them. A down event records the start point, and each move
 * compares travel on both axes against the touch slop. Up or cancel clears the flag, which
 * otherwise lasts for the rest of one gesture.
 */
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 滑动刷新view
 *
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    /**
     * Set once a gesture is judged horizontal; while set, every move is passed through to
     * children.
     */
    private boolean mIsVpDragger;
    private float startX;
    private float startY;

    public VerticalSwipeRefreshLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Check if there is a current gesture happening
                if (mIsVpDragger) {
                    return false;
                }
                // Check if we have dragged further than the Touch Slop
                final float curY = ev.getY();
                final float dx = Math.abs(ev.getX() - startX);
                final float dy = Math.abs(curY - startY);
                // Example: with a slop of 16, a move of dx 20 and dy 5 marks the gesture
                // horizontal, while dx 20 and dy 25 falls through to the parent's own check.
                if (dx > mTouchSlop && dx > dy) {
                    // start of horizontal gesture
                    mIsVpDragger = true;
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
