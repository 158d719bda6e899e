// One-line text that keeps moving sideways by `speed` pixels a frame (negative = to the left),
// starting again from the other side once it has left the view.
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollTextView extends TextView {
    private int speed = -1;
    private float offset;

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textWidth = getPaint().measureText(getText().toString());
        offset += speed;
        if (offset < -textWidth) {
            offset = getWidth();
        } else if (offset > getWidth()) {
            offset = -textWidth;
        }
        getPaint().setColor(getCurrentTextColor());
        canvas.drawText(getText().toString(), offset, getBaseline(), getPaint());
        if (speed != 0) {
            postInvalidateDelayed(30);
        }
    }
}
