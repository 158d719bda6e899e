/*
 * Scrolls the activity_add_ticket NestedScrollView to its bottom. MoreSettingClickListener posts
 * it after the extra settings are shown.
 */
package com.cynelio.meetingshare.release.action.ticket.add

import android.support.v4.widget.NestedScrollView
import android.view.View

import com.cynelio.meetingshare.R

internal class MoreSettingScrollDownRunnable(private val listener: MoreSettingClickListener) : Runnable {
  override fun run() {
    (listener.activity.findViewById<NestedScrollView>(R.id.activity_add_ticket)).fullScroll(View.FOCUS_DOWN)
  }
}
