/*
 * Hides the shared addActToastTv notice when run, clearing the message that InitClick14Listener
 * shows because the ticket is already sold.
 */
package com.cynelio.meetingshare.release.action.ticket.add

import android.view.View
import android.widget.TextView

import com.cynelio.meetingshare.R

class InitClick14Hide1(private val listener: InitClick14Listener) : Runnable {
    override fun run() {
        listener.activity.findViewById<TextView>(R.id.addActToastTv).visibility=View.GONE
    }
}
