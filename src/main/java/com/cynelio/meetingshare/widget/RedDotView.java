// Small red dot with an optional short text (e.g. a count) in white in the middle.
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RedDotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public RedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        // Null is stored as "" so onDraw can call isEmpty() without a null check.
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fills the shorter side, and the text size equals the radius.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.RED);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        if (!text.isEmpty()) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(r);
            // Ascent is negative, so shifting the baseline by half of ascent+descent centres the
            // text vertically; with ascent -9 and descent 3 the baseline sits 3 px below the
            // centre.
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
