/*
 * A centered dialog for a sign status, with a title message and one done button. The button calls
 * an optional listener and then dismisses the dialog. The setters return the dialog so they can be
 * chained before show().
 */
package com.cynelio.meetingshare.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.cynelio.meetingshare.R

class SignedSuccessDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {
    private var onDoneListener: OnDoneBtnListener? = null

    init {
        // The content must be set before initClick, which looks up the done button inside it.
        setContentView(R.layout.dialog_sign_status)
        initWindow()
        initClick()
    }

    /*
     * 初始化系统dialog窗口
     */
    private fun initWindow() {
        val window = window
        window!!.setGravity(Gravity.CENTER)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        val wl = window!!.attributes
        // For example, a screen 1080 px wide gives a dialog 864 px wide.
        wl.width = (metrics.widthPixels * 0.8).toInt()// 宽度设成屏幕0.8
        window!!.attributes = wl
    }

    /**
     * 按钮点击事件
     */
    private fun initClick() {
        findViewById<TextView>(R.id.signStatusDoneTv).setOnClickListener {
            if (onDoneListener != null) {
                onDoneListener!!.done()
            }
            // Dismisses whether or not a listener was set.
            dismiss()
        }
    }

    fun setSignStatusMsg(msg: String): SignedSuccessDialog {
        findViewById<TextView>(R.id.signStatusTitleTv).text = msg
        return this
    }

    fun setOnDoneListener(onDonedBtnListener: OnDoneBtnListener): SignedSuccessDialog {
        onDoneListener = onDonedBtnListener
        return this
    }

    interface OnDoneBtnListener {
        fun done()
    }
}
