/*
 * Checks the release form's required fields whenever a watched view loses focus. With only one
 * item in the picture grid it shows a two-second prompt asking for an activity picture. Otherwise
 * it asks the activity whether every must-fill field is complete and, if so, gives the release
 * button its active colour.
 */
package com.cynelio.meetingshare.release.action

import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.cynelio.meetingshare.R

internal class ReleaseActCheckMustFillListener(private val activity: ReleaseActActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {//失焦
            //多图没有新增加图标需要提示上传活动图
            if (activity.releaseActPicGridAdapter!!.datas.size == 1) {
                // A single grid item is taken to mean only the add slot is left, so no activity
                // picture has been chosen yet.
                activity.findViewById<TextView>(R.id.ActToastTv).text =
                    "请上传活动图片"
                activity.findViewById<TextView>(R.id.ActToastTv).visibility = View.VISIBLE
                // Hides the prompt again after 2000 ms. Each focus loss posts its own hide.
                Handler().postDelayed({ activity.findViewById<TextView>(R.id.ActToastTv).visibility = View.GONE }, 2000)
            } else {
                // The button is recoloured only when the check passes. A failed check leaves its
                // colour as it is.
                if (activity.checkMustFillStatus()) {
                    //去掉必填灰色状态
                    activity.findViewById<TextView>(R.id.RaReleaseTv)
                        .setBackgroundColor(ContextCompat.getColor(activity, R.color.color_4398FF))
                }
            }
        }
    }
}
