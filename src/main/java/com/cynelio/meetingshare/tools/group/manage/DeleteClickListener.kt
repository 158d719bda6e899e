/*
 * Handles the delete button: when actionBean's applyCount is 0 it asks for confirmation in an
 * ActionManagerDialog, whose DeleteDoneListener sends the delete. Otherwise it shows the
 * cannot_delStr toast.
 */
package com.cynelio.meetingshare.tools.group.manage

import android.view.View
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.dialog.ActionManagerDialog

/**
 * 删除活动
 */
internal class DeleteClickListener(val activity: GroupManagerActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (activity.actionBean!!.applyCount == 0) {

            ActionManagerDialog(activity).setAMTitleStr("确定要删除活动吗？")
                    .setClickDoneListener(DeleteDoneListener(this)).show()
        } else {
            ToastUtils.show(activity.getString(R.string.cannot_delStr))
        }
    }
}
