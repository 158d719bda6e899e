/*
 * Click handler that shows a notice in addActToastTv saying the field cannot be changed when the
 * activity's normalTicketSold or isBindCoupon flag is set, then posts a runnable that hides it
 * after 3000 ms.
 */
package com.cynelio.meetingshare.release.action.ticket.add

import android.os.Handler
import android.view.View
import android.widget.TextView

import com.cynelio.meetingshare.R

class InitClick11Listener(val activity:AddNewTicketActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(activity.normalTicketSold){
            activity.findViewById<TextView>(R.id.addActToastTv).visibility=View.VISIBLE
            activity.findViewById<TextView>(R.id.addActToastTv).text = "门票已售出，此项不可修改"
            // Handler() uses the Looper of the thread handling the click, so the hide also runs on
            // the UI thread.
            Handler().postDelayed(InitClick11Hide1(this),3000)
        }
        // This check does not depend on the sold check, so when both flags are set the coupon text
        // replaces the sold text and both hides are posted.
        if(activity.isBindCoupon){
            activity.findViewById<TextView>(R.id.addActToastTv).visibility=View.VISIBLE
            activity.findViewById<TextView>(R.id.addActToastTv).text = "门票已关联优惠券，此项不可修改"
            Handler().postDelayed(InitClick11Hide2(this),3000)
        }
    }

}
