/*
 * Confirmation handler for the cancel dialog opened by EditActClickListener. doneLogOff shows and
 * starts the loading view, then chooses the request by authStatus; rightBtn does nothing.
 */
package com.cynelio.meetingshare.tools.group.manage

import android.view.View
import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.widget.DYLoadingView
import com.cynelio.meetingshare.widget.dialog.LogOffDialog
import java.util.HashMap

internal class ManageCancelDoneListener(private val listener: EditActClickListener) :
        LogOffDialog.ClickDoneListener {
    override fun rightBtn() {

    }

    override fun doneLogOff() {
        listener.activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).visibility = View.VISIBLE
        listener.activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).start()
        // An authStatus of 0 sends the mid to cancelAuth and 1 sends it to cancelOpen; any other
        // value sends no request, even though the loading view has already been started.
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
