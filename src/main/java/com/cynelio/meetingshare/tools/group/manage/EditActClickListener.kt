/*
 * Decides what the edit button does, branching on GroupManagerActivity's manageType. For
 * manageType 1, a promoted activity sets isEidtTicket to false and isEditAction to true, then
 * either gets a cancel dialog handled by ManageCancelDoneListener or goes to openDialog. An
 * unpromoted one opens ReleaseActActivity instead. Other types open ReleaseGroupActivity or
 * explain by toast why editing is blocked.
 */
package com.cynelio.meetingshare.tools.group.manage

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.action.ReleaseActActivity
import com.cynelio.meetingshare.release.action.ReleaseActionActivity
import com.cynelio.meetingshare.release.group.ReleaseGroupActivity
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.dialog.LogOffDialog

/**
 * 控制按钮的点击事件
 */
internal class EditActClickListener(val activity: GroupManagerActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // A status of 3 on actionBean stops every click here with the ended toast, whatever
        // manageType is; a null actionBean passes this check.
        if (activity.actionBean != null && activity.actionBean!!.status == 3) {
            ToastUtils.show("活动已经结束了哦")
            return
        }
        if (activity.manageType == 1) {//活动状态
            if (activity.actionBean!!.isOpen == 1) {//推广已开启
                activity.isEidtTicket = false
                activity.isEditAction = true
                if (activity.actionBean!!.authStatus == 1) {//取消推广
                    val message = "该活动正在进行${
                    if (activity.actionBean!!.authStatus == 0) {
                        "推广审核，您确定要取消推广吗?"
                    } else {
                        "推广中，您确定要取消推广吗？"
                    }
                    }"
                    LogOffDialog(activity).setTitle("取消推广", message, "取消推广", "再想想")
                            .setClickDoneListener(ManageCancelDoneListener(this)).show()
                } else {
                    activity.openDialog()
                }
            } else {//编辑活动
                // A non-empty displayFailStr blocks editing and is shown as the toast instead.
                if (!TextUtils.isEmpty(activity.displayFailStr)) {
                    ToastUtils.showToast(activity.displayFailStr)
                } else {
                    val intent = Intent(activity, ReleaseActActivity::class.java)
                    // Request code 8881 identifies this launch in the activity's result handling,
                    // and the mid travels under ACTION_MID_INT.
                    activity.startActivityForResult(
                            intent.putExtra(ReleaseActionActivity.ACTION_MID_INT, activity.actionBean!!.mid), 8881)
                }
            }
        } else {//拼团状态
            // Editing is allowed only for status 0 or 1 with no applicants; for example, status 1
            // with 2 applicants gives the cur_act_has_apply toast.
            if (activity.groupBean!!.status < 2 && activity.groupBean!!.status > -1) {
                if (activity.groupBean!!.applyCount < 1) {
                    val intent = Intent(activity, ReleaseGroupActivity::class.java)
                    activity.startActivity(intent.putExtra(ReleaseActionActivity.ACTION_MID_INT, activity.groupBean!!.mid))
                } else {
                    ToastUtils.show(activity.getString(R.string.cur_act_has_apply))
                }
            } else {
                ToastUtils.show(
                        activity.getString(R.string.cur_spell_not_edit,
                                when (activity.groupBean!!.status) {
                                    2 -> "活动中"
                                    3 -> "已结束"
                                    4 -> "报名截止"
                                    else -> "已被删除"
                                }))
            }
        }
    }
}
