// Lays its children out left to right, wrapping to a new row when one is full. Unless
// setIsClearRemainSpace(true), the width left over in a row is shared out among that row's children.
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean isClearRemainSpace;
    /**
     * Filled by onMeasure and read by onLayout, so layout places children by the rows of the last
     * measure pass.
     */
    private final List<List<View>> rows = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    public void setIsClearRemainSpace(boolean isClearRemainSpace) {
        this.isClearRemainSpace = isClearRemainSpace;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available to children inside the padding; children are measured AT_MOST this, so a
        // child wider than the whole row is capped.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        rows.clear();
        List<View> row = new ArrayList<>();
        int used = 0;
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children are neither measured nor put in any row.
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            int w = child.getMeasuredWidth();
            // A new row starts only when the current row already has a child, so every child is
            // placed even if it alone fills the width. With width 300, spacing 10 and children
            // 120, 120, 80: after two children used=250, and 250+10+80=340>300, so 80 opens a new
            // row.
            if (!row.isEmpty() && used + horizontalSpacing + w > width) {
                rows.add(row);
                height += rowHeight + verticalSpacing;
                row = new ArrayList<>();
                used = 0;
                rowHeight = 0;
            }
            // Spacing is added only between children, never before the first one in a row.
            used += (row.isEmpty() ? 0 : horizontalSpacing) + w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            row.add(child);
        }
        if (!row.isEmpty()) {
            rows.add(row);
            height += rowHeight;
        }
        // The width is always the spec size; the height (rows, row gaps and padding) is resolved
        // against the height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        for (List<View> row : rows) {
            // Recomputes the row's used width from measured widths: n children have n-1 gaps.
            int used = horizontalSpacing * (row.size() - 1);
            int rowHeight = 0;
            for (View child : row) {
                used += child.getMeasuredWidth();
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            // Leftover width is shared equally, and integer division may leave up to size-1 pixels
            // at the right. In the example, row one has 300-250=50 left, so each child gets 25
            // more and becomes 145 wide.
            int extra = isClearRemainSpace ? 0 : Math.max(0, width - used) / row.size();
            int left = getPaddingLeft();
            for (View child : row) {
                int w = child.getMeasuredWidth() + extra;
                if (extra > 0) {
                    // Widened children are measured again with EXACTLY at the new width and their
                    // old height, so their content fits the box that layout() gives them.
                    child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
                child.layout(left, top, left + w, top + child.getMeasuredHeight());
                left += w + horizontalSpacing;
            }
            top += rowHeight + verticalSpacing;
        }
    }
}
