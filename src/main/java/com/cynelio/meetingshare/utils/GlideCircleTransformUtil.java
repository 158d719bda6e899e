// Glide transformation that rounds the corners of a picture by a radius given in dp.
package com.cynelio.meetingshare.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideCircleTransformUtil extends BitmapTransformation {

    private final float radius;

    public GlideCircleTransformUtil(Context context, int radiusDp) {
        super(context);
        // Converts dp to pixels with the system display density; for example, 8 dp on a density-3
        // screen gives 24 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's own size and does not use outWidth or outHeight. A pooled
        // bitmap is reused when one matches; otherwise a new one is created.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The CLAMP shader paints the source picture through the rounded rectangle, so only the
        // area inside the rounded corners is drawn.
        canvas.drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The id includes the radius, so Glide caches pictures rounded with different radii as
        // separate entries.
        return getClass().getName() + radius;
    }
}
