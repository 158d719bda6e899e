/*
 * A two-button confirm dialog whose title, message and both button labels are set together by
 * setTitle. The done button calls doneLogOff and the other button calls rightBtn on an optional
 * listener. In both cases the dialog is dismissed before the callback runs. The window is centered
 * and 80% of the screen width.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager

import com.cynelio.meetingshare.R

class LogOffDialog constructor(activity: Activity) : Dialog(activity, R.style.TransationDialog) {

    private var clickDoneListener: ClickDoneListener? = null

    init {
        setContentView(R.layout.dialog_logoff)
        initWindow()
        initClick()
    }

    private fun initWindow() {
        val window = window
        window.setGravity(Gravity.CENTER)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val attributes = window.attributes
        // For example, a 1080 px wide screen gives a dialog 864 px wide.
        attributes.width = (0.8 * metrics.widthPixels.toDouble()).toInt()
        window.attributes = attributes
    }

    /**
     * 设置标题、内容和按钮文字
     *
     * @param title 标题
     * @param content 内容
     * @param done 确认按钮文字
     * @param cancel 取消按钮文字
     * @return LogOffDialog
     */
    fun setTitle(title: String, content: String, done: String, cancel: String): LogOffDialog {
        // All four views are rewritten on every call, so a label the caller wants to keep has to
        // be passed again. This four-argument setTitle is an overload and leaves Dialog's
        // one-argument setTitle in place.
        findViewById<android.widget.TextView>(R.id.dialog_title_tv).text = title
        findViewById<android.widget.TextView>(R.id.dialog_content_tv).text = content
        findViewById<android.widget.TextView>(R.id.doneLogOffTv).text = done
        findViewById<android.widget.TextView>(R.id.noLogOffTv).text = cancel
        return this
    }

    private fun initClick() {
        findViewById<android.widget.TextView>(R.id.doneLogOffTv)
                .setOnClickListener {
                    dismiss()
                    clickDoneListener?.doneLogOff()
                }

        findViewById<android.widget.TextView>(R.id.noLogOffTv)
                .setOnClickListener {
                    dismiss()
                    // rightBtn is fired from the cancel view, noLogOffTv.
                    clickDoneListener?.rightBtn()

                }
    }

    /**
     * doneLogOff belongs to doneLogOffTv and rightBtn to noLogOffTv. Neither has a default body,
     * so an implementer must provide both.
     */
    interface ClickDoneListener {
        fun doneLogOff()
        fun rightBtn()
    }

    fun setClickDoneListener(logoffListener: ClickDoneListener): LogOffDialog {
        this.clickDoneListener = logoffListener
        return this
    }

}
