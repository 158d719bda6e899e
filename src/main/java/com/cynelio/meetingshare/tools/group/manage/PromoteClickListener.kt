/*
 * Handles the promote button by isOpen. When isOpen is 1, the user gets a cancel dialog handled by
 * PromoteCancelDoneListener; any other value gets an apply dialog handled by
 * PromoteApplyDoneListener.
 */
package com.cynelio.meetingshare.tools.group.manage

import android.view.View
import com.cynelio.meetingshare.widget.dialog.LogOffDialog

/**
 * 推广活动
 */
internal class PromoteClickListener(val activity: GroupManagerActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (activity.actionBean!!.isOpen == 1) {
            // The message wording follows authStatus: 0 gives the review text, and any other value
            // gives the promoting text.
            val message = "该活动正在进行${
            if (activity.actionBean!!.authStatus == 0) {
                "推广审核，您确定要取消推广吗?"
            } else {
                "推广中，您确定要取消推广吗？"
            }
            }"
            LogOffDialog(activity).setTitle("取消推广", message, "取消推广", "再想想")
                    .setClickDoneListener(PromoteCancelDoneListener(this)).show()
        } else {
            LogOffDialog(activity).setTitle("申请推广", "申请推广需要对活动进行审核，是否继续？", "以后再说",
                    "申请推广").setClickDoneListener(PromoteApplyDoneListener(this)).show()
        }
    }

}
