/*
 * Stand-in for the unserved MagicIndicator library (net.lucode.hackware.magicindicator): a dot
 * under the current title that slides to the next title and changes colour while the pager
 * scrolls (the library's stretching bezier shape is drawn as a plain dot).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class BezierPagerIndicator extends PositionedIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BezierPagerIndicator(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PositionData now = at(position);
        if (now == null) return;
        PositionData next = at(position + 1);
        float radius = dp(3.5f);
        paint.setColor(color());
        canvas.drawCircle(blend(now.horizontalCenter(), next.horizontalCenter()),
                getHeight() - radius - dp(4), radius, paint);
    }
}
