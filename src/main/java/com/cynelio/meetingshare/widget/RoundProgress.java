// Circular progress (0-100) with the percentage in the middle; tells its listener when the
// progress reaches 100.
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int mCurrent;
    private OnLoadingCompleteListener listener;

    public interface OnLoadingCompleteListener {
        void complete();
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmCurrent(int current) {
        // The value is clamped to 0..100, so 120 becomes 100. The listener fires on every call
        // that ends at 100, repeated calls with 100 included.
        mCurrent = Math.max(0, Math.min(100, current));
        invalidate();
        if (mCurrent == 100 && listener != null) {
            listener.complete();
        }
    }

    public void setOnLoadingCompleteListener(OnLoadingCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side, and the oval is inset by it, as in the
        // other ring views.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE5E5E5);
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(0xFFFF9144);
        // The arc sweeps 3.6 degrees per percent clockwise from the top; 25 gives 90 degrees, a
        // quarter turn to the right.
        canvas.drawArc(rect, -90, 360f * mCurrent / 100, false, paint);
        // For the text the paint switches to FILL but keeps the arc colour; ascent and descent
        // centre it vertically.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(Math.min(getWidth(), getHeight()) / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mCurrent + "%", getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
