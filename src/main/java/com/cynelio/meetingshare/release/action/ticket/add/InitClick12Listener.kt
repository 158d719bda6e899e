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

class InitClick12Listener(val activity:AddNewTicketActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(activity.normalTicketSold){
            activity.findViewById<TextView>(R.id.addActToastTv).visibility=View.VISIBLE
            activity.findViewById<TextView>(R.id.addActToastTv).text = "门票已售出，此项不可修改"
            Handler().postDelayed(InitClick12Hide1(this),3000)
        }
        // This check does not depend on the sold check, so when both flags are set the coupon text
        // wins and two hides are posted, each on the clicking thread's Looper.
        if(activity.isBindCoupon){
            activity.findViewById<TextView>(R.id.addActToastTv).visibility=View.VISIBLE
            activity.findViewById<TextView>(R.id.addActToastTv).text = "门票已关联优惠券，此项不可修改"
            Handler().postDelayed(InitClick12Hide2(this),3000)
        }
    }
}
