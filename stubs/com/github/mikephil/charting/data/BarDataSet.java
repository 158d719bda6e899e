/*
 * Stand-in for the unserved MPAndroidChart v3.1 (com.github.mikephil.charting): a labelled series
 * of bars drawn with a vertical colour gradient.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private boolean highlightEnabled = true;
    /**
     * Bars get this fixed colour as a gradient by default, unlike the library, where a set has no
     * gradient until setGradientColor is called.
     */
    private int gradientStart = 0xFF8CEAFF;
    private int gradientEnd = 0xFF8CEAFF;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override
    public List<BarEntry> getEntries() { return entries; }

    @Override
    public String getLabel() { return label; }

    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }

    public void setGradientColor(int startColor, int endColor) {
        gradientStart = startColor;
        gradientEnd = endColor;
    }

    @Override
    public int getGradientStartColor() { return gradientStart; }

    @Override
    public int getGradientEndColor() { return gradientEnd; }
}
