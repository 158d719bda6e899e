/*
 * Stand-in for the unserved MPAndroidChart v3.1 (com.github.mikephil.charting): a series of bars.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getEntries();

    String getLabel();

    int getGradientStartColor();

    int getGradientEndColor();
}
