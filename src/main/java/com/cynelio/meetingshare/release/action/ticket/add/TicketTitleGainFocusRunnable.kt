/*
 * Runs one second after TicketTitleFocusListener sees focus arrive. It requests focus on the
 * ticketAutoClear field inside the ticketTitle view, then makes that field focusable, focusable in
 * touch mode, cursor-visible and text-selectable.
 */
package com.cynelio.meetingshare.release.action.ticket.add

import android.view.View

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.widget.AutoClearEditText

internal class TicketTitleGainFocusRunnable(private val listener: TicketTitleFocusListener) : Runnable {

  override fun run() {
    with(listener.activity) {
      // requestFocus is called before the focusable flags below are set, so its result depends on
      // how focusable the field already was. The field is looked up again through ticketTitle for
      // each step.
      findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).requestFocus()
      findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusable = true
      findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusableInTouchMode = true
      findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isCursorVisible = true
      findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).setTextIsSelectable(true)
    }
  }
}
