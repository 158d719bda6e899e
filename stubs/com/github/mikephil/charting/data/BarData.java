/*
 * Stand-in for the unserved MPAndroidChart v3.1 (com.github.mikephil.charting): the bar series of
 * a chart, the bar width (in x units) and the grouping of the series side by side.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<IBarDataSet> getDataSets() { return dataSets; }
    public float getBarWidth() { return barWidth; }
    public void setBarWidth(float barWidth) { this.barWidth = barWidth; }

    /**
     * Places the i-th entries of all series side by side in groups from fromX on, as the library
     * does: each group is (barWidth + barSpace) * series + groupSpace wide, and each entry's x
     * becomes the centre of its bar.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int sets = dataSets.size();
        int max = 0;
        for (IBarDataSet s : dataSets) max = Math.max(max, s.getEntries().size());
        float groupWidth = (barWidth + barSpace) * sets + groupSpace;
        for (int i = 0; i < max; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (IBarDataSet s : dataSets) {
                x += barSpace / 2f;
                if (i < s.getEntries().size()) s.getEntries().get(i).setX(x + barWidth / 2f);
                x += barWidth + barSpace / 2f;
            }
        }
    }

    float yMax() {
        float m = 0f;
        for (IBarDataSet s : dataSets) for (BarEntry e : s.getEntries()) m = Math.max(m, e.getY());
        return m;
    }

    float xMin() {
        float m = Float.MAX_VALUE;
        for (IBarDataSet s : dataSets) for (BarEntry e : s.getEntries()) m = Math.min(m, e.getX() - barWidth / 2f);
        return m == Float.MAX_VALUE ? 0f : m;
    }

    float xMax() {
        float m = 0f;
        for (IBarDataSet s : dataSets) for (BarEntry e : s.getEntries()) m = Math.max(m, e.getX() + barWidth / 2f);
        return m;
    }

    /** [xMin, xMax, yMax] of the entries, for the chart's axis ranges. */
    public float[] bounds() {
        return new float[] {xMin(), xMax(), yMax()};
    }
}
