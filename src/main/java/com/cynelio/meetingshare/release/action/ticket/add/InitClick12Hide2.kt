/*
 * Hides the shared addActToastTv notice when run, clearing the message that InitClick12Listener
 * shows because the ticket is linked to a coupon.
 */
package com.cynelio.meetingshare.release.action.ticket.add

import android.view.View
import android.widget.TextView

import com.cynelio.meetingshare.R

class InitClick12Hide2(private val listener: InitClick12Listener) : Runnable {
    override fun run() {
        listener.activity.findViewById<TextView>(R.id.addActToastTv).visibility=View.GONE
    }
}
