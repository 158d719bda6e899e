/*
 * Sends the delete after confirmation: a JSON body holding only actionBean's mid goes to
 * presenter.delItem, and the activity is reached through the DeleteClickListener that created this
 * listener.
 */
package com.cynelio.meetingshare.tools.group.manage

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.widget.dialog.ActionManagerDialog
import java.util.HashMap

internal class DeleteDoneListener(private val listener: DeleteClickListener) : ActionManagerDialog.ClickDoneListener {

    override fun done() {
        val map = HashMap<String, Any>()
        map["mid"] = listener.activity.actionBean!!.mid
        listener.activity.presenter!!.delItem(JSON.toJSONString(map))
    }
}
