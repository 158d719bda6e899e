/*
 * Extends MagicIndicator's SimplePagerTitleView so the typeface follows selection. onSelected
 * applies the bold default typeface after the parent's handling, and onDeselected restores the
 * regular one. onLeave and onEnter only forward to the parent, so the weight flips at the
 * selection callbacks rather than changing gradually while the pager scrolls.
 */
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Pager title that shows the selected tab in bold.
 */
public class SimplePagerTextTypeTitleView extends SimplePagerTitleView implements IMeasurablePagerTitleView
{


    public SimplePagerTextTypeTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        this.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        this.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
    }
}
