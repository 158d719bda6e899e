/*
 * Shows a fixed notice of four styled tips about applying for promotion and how it is reviewed,
 * and closes when its confirm button is tapped.
 */
package com.cynelio.meetingshare.widget

import android.app.Activity
import android.app.Dialog
import android.support.annotation.StyleRes
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.cynelio.meetingshare.R

class ActionTipDialog(activity: Activity, @StyleRes themeId: Int) : Dialog(activity,themeId){
    init {
        // It is inflated with a null parent, so the layout root's own layout params are not
        // applied and the dialog window decides its size.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_action_tip_layout, null, false)
        setContentView(view)
        // Touches outside do not close it, but setCancelable is never called, so the back key
        // still does.
        setCanceledOnTouchOutside(false)
        // Html.fromHtml turns the font colour and strong tags into spans, giving grey body text
        // with the key phrase in bold black.
        view.findViewById<TextView>(R.id.tv_tipOne).text = Html.fromHtml("<font color='#333333'>申请首页推广的活动将会获得</font><strong><font color='#000000'>示例平台的曝光及针对性推广。</font><strong>")
        view.findViewById<TextView>(R.id.tv_tipTwo).text = Html.fromHtml("<font color='#333333'>示例平台会对申请协助推广的活动信息进行审核，</font><strong><font color='#000000'>通过审核后</font></strong><font color='#333333'>即可获得示例协助。</font>")
        view.findViewById<TextView>(R.id.tv_tipThr).text = Html.fromHtml("<font color='#333333'>提交审核后，</font><strong><font color='#000000'>仅可查看活动;</font></strong><font color='#333333'>审核结束后或取消审核可恢复全部功能。</font>")
        view.findViewById<TextView>(R.id.tv_tipFour).text = Html.fromHtml("<font color='#333333'>审核通过后，</font><strong><font color='#000000'>有参与者报名的活动</font></strong><font color='#333333'>信息将不可修改(审核预计1～2个工作日内)</font>")
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                this@ActionTipDialog.dismiss()
            }

        })
    }
}
