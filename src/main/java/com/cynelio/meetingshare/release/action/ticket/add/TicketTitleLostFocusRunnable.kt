/*
 * Runs one second after TicketTitleFocusListener sees focus leave. It performs the same steps as
 * TicketTitleGainFocusRunnable: it requests focus on ticketAutoClear inside ticketTitle and
 * enables focus, touch focus, cursor and selection.
 */
package com.cynelio.meetingshare.release.action.ticket.add

import android.view.View

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.widget.AutoClearEditText

internal class TicketTitleLostFocusRunnable(private val listener: TicketTitleFocusListener) : Runnable {
  override fun run() {
    with(listener.activity) {
      // Each step finds the field again through ticketTitle. Both views must be in the activity's
      // layout, or findViewById returns null and the call throws.
      findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).requestFocus()
      findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusable = true
      findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusableInTouchMode = true
      findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isCursorVisible = true
      findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).setTextIsSelectable(true)
    }

  }

}
