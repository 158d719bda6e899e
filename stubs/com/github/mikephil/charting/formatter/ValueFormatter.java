/*
 * Stand-in for the unserved MPAndroidChart v3.1 (com.github.mikephil.charting): turns an axis or
 * bar value into its label.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
