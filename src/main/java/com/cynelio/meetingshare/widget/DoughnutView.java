// Ring chart: a grey ring with a coloured arc of the given sweep (degrees, from the top).
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DoughnutView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float value;

    public DoughnutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The value is a sweep in degrees, not a percentage: 90 draws a quarter ring and 360 closes
     * it.
     */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is an eighth of the shorter side. The oval is inset by a full stroke width,
        // so a centred stroke stays in the view: 160x160 gives stroke 20, an oval from 20 to 140,
        // and an outer ring edge at 10.
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        paint.setStrokeWidth(stroke);
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(0xFFE5E5E5);
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(0xFF2E7DFF);
        // Starting at -90 degrees puts the arc's start at the top, and it sweeps clockwise by
        // value.
        canvas.drawArc(rect, -90, value, false, paint);
    }
}
