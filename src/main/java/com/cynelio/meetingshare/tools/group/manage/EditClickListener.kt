/*
 * Handles the ticket edit button by setting isEidtTicket to true. A promoted activity either gets
 * a cancel dialog handled by EditCancelDoneListener or goes to openEditTicketDialog. An unpromoted
 * one shows displayFailStr if it is set, or calls initTicketStatusData.
 */
package com.cynelio.meetingshare.tools.group.manage

import android.text.TextUtils
import android.view.View
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.dialog.LogOffDialog

/**
 * 修改点击事件
 */
internal class EditClickListener(val activity: GroupManagerActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // On the promoted path isEditAction is also set to false, the opposite of
        // EditActClickListener, while the unpromoted path leaves it unchanged.
        if (activity.actionBean!!.isOpen == 1) {
            activity.isEidtTicket = true
            activity.isEditAction = false
            //正在推广中
            if (activity.actionBean!!.authStatus == 1) {
                val message = "该活动正在进行${
                "推广中，您确定要取消推广吗？"
                }"
                LogOffDialog(activity).setTitle("取消推广", message, "取消推广", "再想想")
                        .setClickDoneListener(EditCancelDoneListener(this)).show()
            } else {//非推广状态下
                activity.openEditTicketDialog()
            }
        } else {
            activity.isEidtTicket = true
            if (!TextUtils.isEmpty(activity.displayFailStr)) {
                ToastUtils.showToast(activity.displayFailStr)
            } else {
                activity.initTicketStatusData()
            }
        }
    }
}
