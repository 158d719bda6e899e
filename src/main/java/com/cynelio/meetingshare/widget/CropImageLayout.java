// Crop screen view: shows the source picture (which can be turned by 90 degrees) under a frame of
// the clip size centred in the view, with the area outside the frame dimmed; clip() returns the
// part of the picture inside the frame, at the clip size.
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds the picture, clip size and border width; the frame and the picture's placement are worked
 * out again from the current view size on every onDraw() and clip(), so clip() returns what is on
 * screen as long as the view has kept its size.
 */
public class CropImageLayout extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap source;
    private int clipWidth;
    private int clipHeight;
    private int borderWidth = 1;

    public CropImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSourceImage(String path) {
        // A null path clears the picture, and BitmapFactory.decodeFile also yields null for a file
        // it cannot decode; every method that uses source checks it for null first.
        source = path == null ? null : BitmapFactory.decodeFile(path);
        invalidate();
    }

    /**
     * Zero or negative sizes are accepted: frame() then makes a square frame, and clip() uses the
     * frame's on-screen size instead.
     */
    public void setClipSize(int width, int height) {
        clipWidth = width;
        clipHeight = height;
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    public void rotate(int degrees) {
        if (source == null) {
            return;
        }
        Matrix m = new Matrix();
        // The source is replaced by a newly built rotated bitmap; after a 90 degree turn its width
        // and height swap, and imageRect() rescales it to cover the frame on the next draw.
        m.postRotate(degrees);
        source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        invalidate();
    }

    /** The frame, fitted into the view with the clip size's proportions. */
    private RectF frame() {
        // The frame starts at 80% of the view width, and its height follows the clip proportions.
        // For a 1000x800 view and a 400x300 clip, w=800 and h=600, which fits under 640. For a
        // 300x400 clip, h=1066.7 is too tall, so both sides shrink by the same factor:
        // w=800*640/1066.7=480 and h=640.
        float w = getWidth() * 0.8f;
        float h = clipWidth > 0 && clipHeight > 0 ? w * clipHeight / clipWidth : w;
        if (h > getHeight() * 0.8f) {
            w = w * getHeight() * 0.8f / h;
            h = getHeight() * 0.8f;
        }
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    /** Where the picture is drawn: scaled so it covers the frame, centred. */
    private RectF imageRect(RectF frame) {
        // The larger scale factor makes the picture cover the whole frame and overflow in one
        // direction. A 2000x1000 picture under an 800x600 frame gets s=max(0.4, 0.6)=0.6 and is
        // drawn at 1200x600.
        float s = Math.max(frame.width() / source.getWidth(), frame.height() / source.getHeight());
        float w = source.getWidth() * s;
        float h = source.getHeight() * s;
        return new RectF(frame.centerX() - w / 2, frame.centerY() - h / 2, frame.centerX() + w / 2, frame.centerY() + h / 2);
    }

    public Bitmap clip() {
        // The output is the clip size, or the frame's size in view pixels (at least 1) when no
        // clip size is set.
        int w = clipWidth > 0 ? clipWidth : Math.max(1, (int) frame().width());
        int h = clipHeight > 0 ? clipHeight : Math.max(1, (int) frame().height());
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (source != null) {
            RectF frame = frame();
            RectF image = imageRect(frame);
            // Maps view coordinates back to source pixels, with one factor for both axes because
            // imageRect() scales uniformly. In the example above, s=2000/1200≈1.667; the frame
            // starts 200 px right of the picture's left edge, so the source region starts at
            // x≈333.
            float s = source.getWidth() / image.width();
            Rect src = new Rect((int) ((frame.left - image.left) * s), (int) ((frame.top - image.top) * s),
                    (int) ((frame.right - image.left) * s), (int) ((frame.bottom - image.top) * s));
            // The frame keeps the clip size's proportions, so stretching the source region to w x
            // h scales both axes by about the same amount.
            new Canvas(out).drawBitmap(source, src, new Rect(0, 0, w, h), paint);
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF frame = frame();
        if (source != null) {
            canvas.drawBitmap(source, null, imageRect(frame), paint);
        }
        // The paint is shared with the picture drawing, so its style and colour are set on every
        // pass. The dim is drawn as four bands around the frame, which leaves the inside of the
        // frame undimmed.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        // The border stroke is centred on the frame edge, so half of borderWidth lies inside the
        // frame and half outside.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(frame, paint);
    }
}
