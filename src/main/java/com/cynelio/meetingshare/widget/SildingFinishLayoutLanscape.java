// Content frame of the older BaseActivity; a clear swipe to the right across it finishes the
// activity it belongs to.
package com.cynelio.meetingshare.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SildingFinishLayoutLanscape extends FrameLayout {
    private float downX;
    private float downY;

    public SildingFinishLayoutLanscape(Context context) {
        this(context, null);
    }

    public SildingFinishLayoutLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records where the gesture began. Returning false lets the children keep getting the
        // events unless the swipe finishes the activity.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Finishing needs a rightward move larger than a third of the width, larger than twice
            // the vertical move and past the touch slop, and a context that is an Activity. On a
            // 900 px wide view that means more than 300 px right with under half that distance
            // vertically.
            float dx = ev.getX() - downX;
            if (dx > getWidth() / 3f && dx > 2 * Math.abs(ev.getY() - downY)
                    && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no child takes the gesture, events come here. Running them through
        // onInterceptTouchEvent applies the same swipe test, and returning true keeps MOVE and UP
        // coming after DOWN.
        super.onTouchEvent(ev);
        onInterceptTouchEvent(ev);
        return true;
    }
}
