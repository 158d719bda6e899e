/*
 * Stand-in for the unserved MPAndroidChart v3.1 (com.github.mikephil.charting): the chart's
 * description label.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
