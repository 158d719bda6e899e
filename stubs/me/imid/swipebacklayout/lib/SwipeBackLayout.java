/*
 * Stand-in for the unserved SwipeBackLayout (me.imid.swipebacklayout.lib): a frame put between an
 * activity's window and its content. While the gesture is enabled, a drag that starts at a
 * tracked edge (left, right) slides the content along; let go past a third of the width and the
 * activity finishes, else the content slides back.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 1 << 1;
    /**
     * EDGE_BOTTOM is accepted in the flags but never tracked, because onInterceptTouchEvent only
     * checks the left and right edges. The library also lets the content be dragged up from the
     * bottom edge.
     */
    public static final int EDGE_BOTTOM = 1 << 3;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    private boolean enabled = true;
    private int edgeFlags = EDGE_LEFT;
    private Activity activity;
    private View content;
    private final int edgeSize;
    private final int touchSlop;
    private int trackingEdge;
    private float downX;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    /** Moves the activity's window content into this layout and this layout into the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    private float dx(MotionEvent ev) {
        float d = ev.getX() - downX;
        return trackingEdge == EDGE_LEFT ? Math.max(0, d) : Math.min(0, d);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled || content == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                trackingEdge = 0;
                if ((edgeFlags & EDGE_LEFT) != 0 && downX <= edgeSize) trackingEdge = EDGE_LEFT;
                else if ((edgeFlags & EDGE_RIGHT) != 0 && downX >= getWidth() - edgeSize) trackingEdge = EDGE_RIGHT;
                return false;
            case MotionEvent.ACTION_MOVE:
                return trackingEdge != 0 && Math.abs(dx(ev)) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled || content == null || trackingEdge == 0) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx(ev));
                return true;
            case MotionEvent.ACTION_UP:
                // On release the activity finishes at once. The library also closes on a fast
                // fling, and it slides the content off screen before finishing.
                if (Math.abs(dx(ev)) > getWidth() / 3f) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } else {
                    content.setTranslationX(0);
                }
                trackingEdge = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationX(0);
                trackingEdge = 0;
                return true;
            default:
                return true;
        }
    }
}
