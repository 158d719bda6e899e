/*
 * Stand-in for the unserved ShadowLayout (com.gigamole.library): a frame around its child. The
 * library's blurred drop shadow is drawn as a plain grey edge below and right of the frame's
 * padding area (no blur).
 */
package com.gigamole.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0x22000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(getPaddingLeft() + d, getPaddingTop() + d,
                getWidth() - getPaddingRight() + d, getHeight() - getPaddingBottom() + d, paint);
    }
}
