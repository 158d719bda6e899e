/*
 * Scrolls the activity_add_ticket NestedScrollView back to its top.
 * MoreSettingCollapseClickListener posts it after the extra settings are hidden.
 */
package com.cynelio.meetingshare.release.action.ticket.add

import android.support.v4.widget.NestedScrollView
import android.view.View

import com.cynelio.meetingshare.R

internal class MoreSettingScrollUpRunnable(private val listener: MoreSettingCollapseClickListener) : Runnable {
  override fun run() {
    (listener.activity.findViewById<NestedScrollView>(R.id.activity_add_ticket)).fullScroll(View.FOCUS_UP)
  }
}
