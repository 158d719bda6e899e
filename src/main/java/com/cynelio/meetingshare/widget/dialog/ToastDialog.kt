/*
 * Shows a centered message dialog from dialog_toast on a transparent window background. The caller
 * sets its text through the chainable setToastContent and then calls show().
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.TextView
import com.cynelio.meetingshare.R

class ToastDialog(activity: Activity) : Dialog(activity, R.style.Translucent_NoTitle) {

    init {
        setContentView(R.layout.dialog_toast)
        initWindow()
    }

    private fun initWindow() {
        window.run {
            window.setGravity(Gravity.CENTER)
            // Clears the window background so only the layout's own drawing shows around the
            // message.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * Works on the constructed dialog because init has already set the content view, and returns
     * this so show() can follow.
     */
    fun setToastContent(content: String): ToastDialog {
        findViewById<TextView>(R.id.toastContentTv).text = content
        return this
    }
}
