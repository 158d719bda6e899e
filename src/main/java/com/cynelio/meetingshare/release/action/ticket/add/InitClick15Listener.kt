/*
 * Click handler that checks only the activity's GroupTicketSold flag; when it is set the handler
 * shows the "already sold, cannot be modified" notice in addActToastTv and hides it after 3000 ms.
 */
package com.cynelio.meetingshare.release.action.ticket.add

import android.os.Handler
import android.view.View
import android.widget.TextView

import com.cynelio.meetingshare.R

class InitClick15Listener(val activity:AddNewTicketActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(activity.GroupTicketSold){
            activity.findViewById<TextView>(R.id.addActToastTv).visibility=View.VISIBLE
            activity.findViewById<TextView>(R.id.addActToastTv).text = "门票已售出，此项不可修改"
            Handler().postDelayed(InitClick15Hide1(this),3000)
        }
    }
}
