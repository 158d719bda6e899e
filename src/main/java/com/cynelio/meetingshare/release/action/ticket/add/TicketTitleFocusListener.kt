/*
 * Reacts to focus changes on the ticket title by scheduling a gain-focus or lost-focus runnable
 * one second later.
 */
package com.cynelio.meetingshare.release.action.ticket.add

import android.os.Handler
import android.view.View

internal class TicketTitleFocusListener(val activity: PerfectTicketActivity) : View.OnFocusChangeListener {
  override fun onFocusChange(v: View?, hasFocus: Boolean) {
    if (hasFocus) {
      // A Handler made with no arguments binds to the calling thread's looper, here the UI thread
      // that delivers focus events.
      Handler().postDelayed(TicketTitleGainFocusRunnable(this), 1000)
    } else {
      Handler().postDelayed(TicketTitleLostFocusRunnable(this), 1000)
    }
  }
}
