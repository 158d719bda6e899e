/*
 * Stand-in for the unserved AVLoadingIndicatorView (com.wang.avi): a loading indicator, drawn as
 * three dots (a still picture: no animation); show() and hide() make it visible or gone.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth() / 8f, getHeight() / 2f);
        if (r <= 0) return;
        for (int i = 0; i < 3; i++) {
            paint.setColor(i == 0 ? 0xFF2E7DFF : 0xFFB0BEC5);
            canvas.drawCircle(getWidth() / 2f + (i - 1) * 3 * r, getHeight() / 2f, r, paint);
        }
    }
}
