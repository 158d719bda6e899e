/*
 * Confirmation handler for the cancel-promotion dialog opened by EditClickListener. doneLogOff
 * shows and starts the loading view, then sends actionBean's mid as JSON to presenter.cancelOpen;
 * rightBtn does nothing.
 */
package com.cynelio.meetingshare.tools.group.manage

import android.view.View
import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.widget.DYLoadingView
import com.cynelio.meetingshare.widget.dialog.LogOffDialog
import java.util.HashMap

internal class EditCancelDoneListener(private val listener: EditClickListener) : LogOffDialog.ClickDoneListener {
    override fun rightBtn() {

    }

    override fun doneLogOff() {
        listener.activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).visibility = View.VISIBLE
        listener.activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).start()
        val map = HashMap<String, Any>()
        map["mid"] = listener.activity.actionBean!!.mid
        listener.activity.presenter!!.cancelOpen(JSON.toJSONString(map))
    }
}
