/*
 * ScrollView whose height is capped by a maximum read from the first attribute of the MyScrollView
 * styleable; onMeasure swaps the parent's height spec for an AT_MOST spec of that size.
 */
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.cynelio.meetingshare.R;

/**
 * 自定义最大限制高度ScrollView
 */
public class MaxHeightScrollView extends ScrollView {
    /**
     * 最大高度
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 is the first attribute declared in MyScrollView; when it is absent, the field's
        // current value of 0 is kept.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyScrollView);
        maxHeight = a.getDimensionPixelSize(0, maxHeight);
        a.recycle();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is dropped entirely, so even an exact height becomes at most
        // maxHeight, and with maxHeight 0 the view measures to zero height.
        int maxSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, maxSpec);
    }
}
