/*
 * Stand-in for the unserved MPAndroidChart v3.1 (com.github.mikephil.charting): an axis: its line,
 * range, label count/step, grid lines and label formatter.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stores each setting without the library's side effects, and label and range are extra helpers
 * with no counterpart in the library.
 */
public abstract class AxisBase extends ComponentBase {
    protected int mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = 1f;
    protected int mGridColor = Color.LTGRAY;
    protected boolean mDrawGridLines = true;
    protected Float mAxisMinimum;
    protected Float mAxisMaximum;
    protected float mGranularity = 1f;
    protected int mLabelCount = 6;
    protected boolean mCenterAxisLabels;
    protected ValueFormatter mValueFormatter;

    public int getAxisLineColor() { return mAxisLineColor; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public float getAxisLineWidth() { return mAxisLineWidth; }
    public void setAxisLineWidth(float width) { mAxisLineWidth = width; }
    public int getGridColor() { return mGridColor; }
    public void setGridColor(int color) { mGridColor = color; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    /**
     * Gives 0 when no minimum was set, unlike the library, where the value is computed from the
     * chart's data.
     */
    public float getAxisMinimum() { return mAxisMinimum == null ? 0f : mAxisMinimum; }
    public void setAxisMinimum(float min) { mAxisMinimum = min; }
    public float getAxisMaximum() { return mAxisMaximum == null ? 0f : mAxisMaximum; }
    public void setAxisMaximum(float max) { mAxisMaximum = max; }
    public float getGranularity() { return mGranularity; }
    /**
     * Only stores the value; the library's setter also turns granularity on.
     */
    public void setGranularity(float granularity) { mGranularity = granularity; }
    public int getLabelCount() { return mLabelCount; }
    public void setLabelCount(int count) { mLabelCount = count; }
    public void setCenterAxisLabels(boolean enabled) { mCenterAxisLabels = enabled; }
    public boolean isCenterAxisLabelsEnabled() { return mCenterAxisLabels; }
    /**
     * Gives null when none was set, unlike the library, which creates a default axis formatter.
     */
    public ValueFormatter getValueFormatter() { return mValueFormatter; }
    public void setValueFormatter(ValueFormatter f) { mValueFormatter = f; }

    boolean hasMinimum() { return mAxisMinimum != null; }
    boolean hasMaximum() { return mAxisMaximum != null; }

    /** The label for value: the formatter's, else the value itself. */
    public String label(float value) {
        if (mValueFormatter != null) return mValueFormatter.getFormattedValue(value);
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    /** The range [min, max] drawn: the set bounds, else the given data bounds. */
    public float[] range(float dataMin, float dataMax) {
        float min = hasMinimum() ? mAxisMinimum : dataMin;
        float max = hasMaximum() ? mAxisMaximum : dataMax;
        if (max <= min) max = min + 1f;
        return new float[] {min, max};
    }
}
