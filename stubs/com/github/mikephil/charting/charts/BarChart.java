/*
 * Stand-in for the unserved MPAndroidChart v3.1 (com.github.mikephil.charting): a bar chart view.
 * It draws simply what it holds: the left y axis with its labels and grid lines, the bars of each
 * series in their gradient colours, and the x axis labels from the formatter; the no-data text
 * while there is no data. Touch, zoom, highlight and animation settings are kept only (the chart
 * does not react to touch, and animateY just redraws).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * Never drawn here, although the library draws the right axis by default.
     */
    private final YAxis axisRight = new YAxis();
    /**
     * Legend and description are never drawn here; the library draws both when enabled.
     */
    private final Legend legend = new Legend();
    private Description description = new Description();
    private BarData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Grid background, bar shadow and borders are only stored; onDraw never paints them, unlike
     * the library.
     */
    private boolean drawGridBackground, drawBarShadow, highlightFullBar, doubleTapToZoom, dragEnabled,
            scaleXEnabled, scaleYEnabled, pinchZoom, drawBorders;
    /**
     * No value labels are drawn over the bars, so this limit has no effect, unlike the library.
     */
    private int maxVisibleValueCount = 100;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public void setDescription(Description description) { this.description = description; }

    public BarData getData() { return data; }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextColor(int color) { noDataTextColor = color; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setHighlightFullBarEnabled(boolean enabled) { highlightFullBar = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    public void animateY(int durationMillis) {
        invalidate();
    }

    private float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setShader(null);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(px(12));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float[] b = data.bounds();
        float[] xr = xAxis.range(b[0], b[1]);
        float[] yr = axisLeft.range(0f, b[2]);
        float left = axisLeft.isEnabled() ? px(32) : px(8);
        float right = getWidth() - px(8);
        float top = px(8);
        float bottom = getHeight() - (xAxis.isEnabled() ? px(16) : px(4));
        float w = right - left;
        float h = bottom - top;

        if (axisLeft.isEnabled()) {
            paint.setTextSize(px(axisLeft.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            int n = Math.max(2, axisLeft.getLabelCount());
            for (int i = 0; i < n; i++) {
                float v = yr[0] + (yr[1] - yr[0]) * i / (n - 1);
                float y = bottom - h * (v - yr[0]) / (yr[1] - yr[0]);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(axisLeft.getGridColor());
                    canvas.drawLine(left, y, right, y, paint);
                }
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(axisLeft.label(v), left - px(4), y + px(3), paint);
            }
            paint.setColor(axisLeft.getAxisLineColor());
            paint.setStrokeWidth(px(axisLeft.getAxisLineWidth()));
            canvas.drawLine(left, top, left, bottom, paint);
        }

        float barWidth = data.getBarWidth();
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                float l = left + w * (e.getX() - barWidth / 2f - xr[0]) / (xr[1] - xr[0]);
                float r = left + w * (e.getX() + barWidth / 2f - xr[0]) / (xr[1] - xr[0]);
                float t = bottom - h * (Math.min(e.getY(), yr[1]) - yr[0]) / (yr[1] - yr[0]);
                // Entries at or below the axis minimum are skipped, whereas the library draws
                // negative values as bars below zero.
                if (t >= bottom) continue;
                paint.setShader(new LinearGradient(0, t, 0, bottom, set.getGradientStartColor(),
                        set.getGradientEndColor(), Shader.TileMode.CLAMP));
                canvas.drawRect(l, t, r, bottom, paint);
                paint.setShader(null);
            }
        }

        // Axis line and labels always go at the bottom, while the library's x axis defaults to the
        // top.
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(px(xAxis.getAxisLineWidth()));
            canvas.drawLine(left, bottom, right, bottom, paint);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(px(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            float g = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
            float shift = xAxis.isCenterAxisLabelsEnabled() ? g / 2f : 0f;
            for (float v = xr[0] + shift; v <= xr[1]; v += g) {
                float x = left + w * (v - xr[0]) / (xr[1] - xr[0]);
                canvas.drawText(xAxis.label(v), x, bottom + px(12), paint);
            }
        }
    }
}
