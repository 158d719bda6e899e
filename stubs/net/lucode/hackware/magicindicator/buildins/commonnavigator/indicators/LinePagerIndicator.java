/*
 * Stand-in for the unserved MagicIndicator library (net.lucode.hackware.magicindicator): a line
 * under the current title, as wide as the title (MODE_MATCH_EDGE), its text (MODE_WRAP_CONTENT)
 * or lineWidth (MODE_EXACTLY), sliding to the next title while the pager scrolls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class LinePagerIndicator extends PositionedIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = dp(3);
        lineWidth = dp(10);
    }

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public float getLineHeight() { return lineHeight; }
    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public float getRoundRadius() { return roundRadius; }
    public void setRoundRadius(float roundRadius) { this.roundRadius = roundRadius; }
    public float getYOffset() { return yOffset; }
    public void setYOffset(float yOffset) { this.yOffset = yOffset; }

    private int left(PositionData p) {
        if (mode == MODE_WRAP_CONTENT) return p.mContentLeft;
        if (mode == MODE_EXACTLY) return (int) (p.horizontalCenter() - lineWidth / 2);
        return p.mLeft;
    }

    private int right(PositionData p) {
        if (mode == MODE_WRAP_CONTENT) return p.mContentRight;
        if (mode == MODE_EXACTLY) return (int) (p.horizontalCenter() + lineWidth / 2);
        return p.mRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PositionData now = at(position);
        if (now == null) return;
        PositionData next = at(position + 1);
        paint.setColor(color());
        float bottom = getHeight() - yOffset;
        // The ends always move linearly from one title to the next; the library also takes start
        // and end interpolators, which can make the line stretch, and an xOffset, none of which
        // this stub has.
        rect.set(blend(left(now), left(next)), bottom - lineHeight, blend(right(now), right(next)), bottom);
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
