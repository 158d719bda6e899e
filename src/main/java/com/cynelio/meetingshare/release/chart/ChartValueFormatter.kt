/*
 * Turns a chart axis value into a label by using the whole part of its magnitude as an index into
 * the list, wrapped by the list size.
 */
package com.cynelio.meetingshare.release.chart

import com.github.mikephil.charting.formatter.ValueFormatter

class ChartValueFormatter(private val dataList: List<Any>) : ValueFormatter() {
  /**
   * For example, with size 3 and value -4.8, 4 % 3 gives 1, so dataList[1] is returned. The list
   * must be non-empty and hold only Strings.
   */
  override fun getFormattedValue(value: Float) = dataList[Math.abs(value).toInt() % dataList.size] as String
}
