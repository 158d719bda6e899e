/*
 * Expands the extra settings section on click: shows settingMoreLayout, hides the
 * ticketMoreSetting trigger, then asks for a scroll to the bottom.
 */
package com.cynelio.meetingshare.release.action.ticket.add

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.cynelio.meetingshare.R

internal class MoreSettingClickListener(val activity: PerfectTicketActivity) : View.OnClickListener {
  override fun onClick(v: View?) {
    (activity.findViewById<LinearLayout>(R.id.settingMoreLayout)).visibility = View.VISIBLE
    activity.findViewById<TextView>(R.id.ticketMoreSetting).visibility = View.GONE
    // The scroll is queued on the activity's mHandler instead of run inside this click callback.
    activity.mHandler.post(MoreSettingScrollDownRunnable(this))
  }
}
