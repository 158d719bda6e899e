/*
 * Click handler that checks only normalTicketSold and ignores the coupon flag; when that flag is
 * set it shows the "already sold, cannot be modified" notice in addActToastTv and hides it 3000 ms
 * later.
 */
package com.cynelio.meetingshare.release.action.ticket.add

import android.os.Handler
import android.view.View
import android.widget.TextView

import com.cynelio.meetingshare.R

class InitClick13Listener(val activity:AddNewTicketActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(activity.normalTicketSold){
            activity.findViewById<TextView>(R.id.addActToastTv).visibility=View.VISIBLE
            activity.findViewById<TextView>(R.id.addActToastTv).text = "门票已售出，此项不可修改"
            Handler().postDelayed(InitClick13Hide1(this),3000)
        }
    }
}
