/*
 * Sends the promotion application after the dialog from PromoteClickListener. Here rightBtn, not
 * doneLogOff, does the work: it shows and starts the loading view and passes actionBean's mid as
 * JSON to presenter.applyOpen. doneLogOff is left empty.
 */
package com.cynelio.meetingshare.tools.group.manage

import android.view.View
import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.widget.DYLoadingView
import com.cynelio.meetingshare.widget.dialog.LogOffDialog
import java.util.HashMap

internal class PromoteApplyDoneListener(private val listener: PromoteClickListener) : LogOffDialog.ClickDoneListener {
    override fun doneLogOff() {

    }

    override fun rightBtn() {
        listener.activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).visibility = View.VISIBLE
        listener.activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).start()
        val map = HashMap<String, Any>()
        map["mid"] = listener.activity.actionBean!!.mid
        listener.activity.presenter!!.applyOpen(JSON.toJSONString(map))
    }
}
