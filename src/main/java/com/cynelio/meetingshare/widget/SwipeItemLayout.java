// List item that can be swiped left to show the menu views placed after its first child (the
// menus sit to the right of the main content). OnSwipeItemTouchListener, added to a RecyclerView,
// routes sideways drags on such items to them and closes an open item when another is touched.
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Child 0 is the content, laid out at full width, and the later children are menus placed to its
 * right; opening scrolls the contents by scrollX, which is kept within 0..menuWidth().
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sum of the menus' measured widths, so it is only valid after a measure pass.
     */
    private int menuWidth() {
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) {
            w += getChildAt(i).getMeasuredWidth();
        }
        return w;
    }

    public void moveTo(int x) {
        // Clamped to the menu width: with menus 80 and 120 wide the limit is 200, so moveTo(250)
        // gives 200 and moveTo(-30) gives 0.
        scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public void close() {
        scrollTo(0, 0);
    }

    /**
     * Snaps fully open once more than half the menu is showing: with menuWidth 200, scrollX 101
     * opens and 100 closes.
     */
    public void settle() {
        scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // The content is measured at exactly the parent width. Menus are measured against an
            // UNSPECIFIED parent so their own width is not limited by the row. Only the content
            // sets the row height.
            int ws = i == 0 ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width);
            child.measure(ws, getChildMeasureSpec(heightMeasureSpec, 0, i == 0 ? lp.height : LayoutParams.WRAP_CONTENT));
            height = Math.max(height, i == 0 ? child.getMeasuredHeight() : 0);
        }
        // A second pass gives each menu exactly the content's height, so the menus fill the row.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed side by side from 0, so the menus start at the content's right edge
        // and stay out of view until scrolled.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * touched is the item under the current gesture and open is the item left open after the
         * last drag; startScroll lets a drag continue from a partly open position.
         */
        private SwipeItemLayout touched;
        private SwipeItemLayout open;
        private float downX;
        private float downY;
        private int startScroll;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // A down anywhere other than on the open item closes it and claims the
                    // gesture, so that tap does not reach the list. dragging is not reset on this
                    // path, so later events of that gesture are ignored only if it is already
                    // false.
                    if (open != null && open != touched) {
                        open.close();
                        open = null;
                        return true;
                    }
                    downX = e.getX();
                    downY = e.getY();
                    startScroll = touched == null ? 0 : touched.getScrollX();
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // A drag is claimed only once the horizontal move passes the slop and exceeds
                    // the vertical move; vertical moves stay with the RecyclerView for scrolling.
                    if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Stops the RecyclerView's ancestors from taking the rest of the sideways
                        // drag.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (!dragging || touched == null) {
                return;
            }
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Moving the finger left makes dx negative and raises the scroll to reveal the
                // menus; from startScroll 0, a drag of -150 gives moveTo(150).
                touched.moveTo(startScroll - (int) (e.getX() - downX));
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                touched.settle();
                // Remembers the open item, so the next down on any other place closes it.
                open = touched.isOpen() ? touched : null;
                dragging = false;
            }
        }

        /**
         * Nothing is done here, so a child's disallow request does not change this listener's
         * handling.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
