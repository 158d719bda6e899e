/*
 * Part of the stand-in for the unserved MagicIndicator library: the common base of the indicator
 * views. It keeps the titles' positions and the pager's position/offset, and gives the point
 * between the current title and the next one.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

abstract class PositionedIndicator extends View implements IPagerIndicator {
    protected List<PositionData> positions;
    protected int position;
    protected float offset;
    protected List<Integer> colors;

    PositionedIndicator(Context context) {
        super(context);
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    /** Takes no height of its own: a strip of wrap_content height is as tall as its titles. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean exact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), exact ? MeasureSpec.getSize(heightMeasureSpec) : 0);
    }

    protected int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The current title's data, or null before layout. */
    protected PositionData at(int index) {
        if (positions == null || positions.isEmpty()) return null;
        return positions.get(Math.max(0, Math.min(index, positions.size() - 1)));
    }

    protected float blend(int from, int to) {
        return from + (to - from) * offset;
    }

    /** The colour for the current position, blended towards the next one while scrolling. */
    protected int color() {
        if (colors == null || colors.isEmpty()) return 0xFF2E7DFF;
        int a = colors.get(position % colors.size());
        int b = colors.get((position + 1) % colors.size());
        return (Integer) new android.animation.ArgbEvaluator().evaluate(offset, a, b);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (offset == 0) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        invalidate();
    }
}
