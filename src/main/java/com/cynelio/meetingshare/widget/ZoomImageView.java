// Shows a bitmap fitted to the view; two fingers zoom it (1x-4x), one finger moves it, and a
// single tap calls the OnSingleClickListener.
package com.cynelio.meetingshare.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    /**
     * Zoom relative to the FIT_CENTER picture, kept within [1,4]; one-finger panning works only
     * above 1.
     */
    private float scale = 1f;
    private OnSingleClickListener onSingleClickListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public interface OnSingleClickListener {
        void onSingleClick();
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new zoom. From 3.5 with a factor of 1.5, 5.25 becomes 4, and
                // postScale then applies 4/3.5 so the total lands exactly on 4.
                float next = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                // Must run before postScale, so the scale is applied on top of the matrix
                // FIT_CENTER produced rather than an empty one.
                useMatrix();
                // The relative factor is applied about the fingers' focus point, which keeps that
                // point of the picture under the fingers.
                matrix.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSingleClickListener != null) {
                    onSingleClickListener.onSingleClick();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At 1x the picture stays fitted. dx and dy are the distance scrolled since the
                // last call, which is positive when the finger moves left or up, so the negation
                // makes the picture follow the finger.
                if (scale > 1f) {
                    useMatrix();
                    matrix.postTranslate(-dx, -dy);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    /**
     * Copies the matrix FIT_CENTER computed on the first gesture, then switches to MATRIX so later
     * edits take effect. While MATRIX is on, calls do nothing and the field keeps accumulating
     * changes.
     */
    private void useMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        onSingleClickListener = listener;
    }

    /**
     * Resets the zoom and returns to FIT_CENTER so a new bitmap is not shown with the previous
     * zoom and pan. The matrix is copied afresh by useMatrix on the next gesture.
     */
    public void setSourceImageBitmap(Bitmap bitmap, Activity activity) {
        scale = 1f;
        setScaleType(ScaleType.FIT_CENTER);
        setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Both detectors see every event. Returning true keeps this view receiving the rest of
        // each gesture after ACTION_DOWN.
        return true;
    }
}
