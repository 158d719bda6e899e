/*
 * Stand-in for the unserved MagicIndicator library (net.lucode.hackware.magicindicator): a filled
 * round box behind the current title's text, sliding to the next title while the pager scrolls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class WrapPagerIndicator extends PositionedIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int fillColor = 0xFFE0E0E0;
    private int horizontalPadding;
    /**
     * Fixed at 6 dp here, since this stub has no setter for it; the library's WrapPagerIndicator
     * lets it be set.
     */
    private final int verticalPadding;

    public WrapPagerIndicator(Context context) {
        super(context);
        horizontalPadding = dp(10);
        verticalPadding = dp(6);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PositionData now = at(position);
        if (now == null) return;
        PositionData next = at(position + 1);
        paint.setColor(fillColor);
        rect.set(blend(now.mContentLeft, next.mContentLeft) - horizontalPadding,
                blend(now.mContentTop, next.mContentTop) - verticalPadding,
                blend(now.mContentRight, next.mContentRight) + horizontalPadding,
                blend(now.mContentBottom, next.mContentBottom) + verticalPadding);
        // The radius is always half the height here; the library uses a set round radius when one
        // is given.
        float r = rect.height() / 2;
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
