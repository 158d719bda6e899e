/*
 * Stand-in for the unserved MPAndroidChart v3.1 (com.github.mikephil.charting): the chart's
 * legend (the stand-in chart draws none).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
