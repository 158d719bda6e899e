/*
 * Confirmation handler for the cancel-promotion dialog from PromoteClickListener, with the same
 * steps as ManageCancelDoneListener. doneLogOff starts the loading view and picks the request from
 * authStatus; rightBtn does nothing.
 */
package com.cynelio.meetingshare.tools.group.manage

import android.view.View
import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.widget.DYLoadingView
import com.cynelio.meetingshare.widget.dialog.LogOffDialog
import java.util.HashMap

internal class PromoteCancelDoneListener(private val listener: PromoteClickListener) : LogOffDialog.ClickDoneListener {
    override fun rightBtn() {

    }

    override fun doneLogOff() {
        listener.activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).visibility = View.VISIBLE
        listener.activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).start()
        // An authStatus of 0 goes to cancelAuth and 1 goes to cancelOpen, each with a JSON body
        // holding only the mid. Other values send no request after the loading view has started.
        if (listener.activity.actionBean!!.authStatus == 0) {
            val map = HashMap<String, Any>()
            map["mid"] = listener.activity.actionBean!!.mid
            listener.activity.presenter!!.cancelAuth(JSON.toJSONString(map))
        } else if (listener.activity.actionBean!!.authStatus == 1) {
            val map = HashMap<String, Any>()
            map["mid"] = listener.activity.actionBean!!.mid
            listener.activity.presenter!!.cancelOpen(JSON.toJSONString(map))
        }
    }
}
