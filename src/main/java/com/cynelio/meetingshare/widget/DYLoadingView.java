// Loading indicator: two dots that swap places over and over while started; stop() halts them.
package com.cynelio.meetingshare.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DYLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public DYLoadingView(Context context) {
        this(context, null);
    }

    public DYLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Cancelling any running animator first means repeated start() calls never leave two
        // animators writing fraction.
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(700);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE with INFINITE repeats runs fraction 0→1→0 every 1400 ms, so the dots swap places
        // and then swap back.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting to 0 puts each dot back on its starting side on the next draw.
        fraction = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Otherwise the endless animator would keep running and invalidating a view that is no
        // longer shown.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot centres are 3r apart, so both dots span 5r across and 2r down; r ≤ width/6 and r
        // ≤ height/2 keep them inside the view. For example, 120x40 gives r=20.
        float r = Math.min(getWidth() / 6f, getHeight() / 2f);
        float cy = getHeight() / 2f;
        float left = getWidth() / 2f - 1.5f * r;
        float right = getWidth() / 2f + 1.5f * r;
        // At fraction 0 the first dot is on the left and the second on the right; at 0.5 both meet
        // in the centre; at 1 they have swapped sides.
        float x1 = left + (right - left) * fraction;
        float x2 = right - (right - left) * fraction;
        paint.setColor(0xFFFF3D5C);
        canvas.drawCircle(x1, cy, r, paint);
        paint.setColor(0xFF3DE0FF);
        canvas.drawCircle(x2, cy, r, paint);
    }
}
