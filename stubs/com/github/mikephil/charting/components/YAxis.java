/*
 * Stand-in for the unserved MPAndroidChart v3.1 (com.github.mikephil.charting): a y axis (left or
 * right).
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
