/*
 * Collapses the extra settings section on click: hides settingMoreLayout, shows the
 * ticketMoreSetting trigger again, then asks for a scroll to the top.
 */
package com.cynelio.meetingshare.release.action.ticket.add

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.cynelio.meetingshare.R

internal class MoreSettingCollapseClickListener(val activity: PerfectTicketActivity) : View.OnClickListener {
  override fun onClick(v: View?) {
    (activity.findViewById<LinearLayout>(R.id.settingMoreLayout)).visibility = View.GONE
    activity.findViewById<TextView>(R.id.ticketMoreSetting).visibility = View.VISIBLE
    // The scroll is queued on the activity's mHandler instead of run inside this click callback.
    activity.mHandler.post(MoreSettingScrollUpRunnable(this))
  }
}
