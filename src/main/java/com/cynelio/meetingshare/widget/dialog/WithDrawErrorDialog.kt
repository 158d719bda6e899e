/*
 * Shows a centered error dialog with a settable message and two actions, which report the user's
 * choice (forgot password or try again) to an optional listener. Both buttons close the dialog
 * first and then notify the listener. The setters return the dialog for chaining, and with no
 * listener a tap only dismisses it.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.cynelio.meetingshare.R

class WithDrawErrorDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {
    private var clickDoneListener: ClickDoneListener? = null

    init {
        // The layout has to be set before initClick and setWdErrTitle look up their views.
        setContentView(R.layout.dialog_withdraw_error)
        initWindow()
        initClick()
    }

    private fun initWindow() {
        val window = window
        window.setGravity(Gravity.CENTER)
        val m = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = DisplayMetrics()
        m.defaultDisplay.getMetrics(d)
        val p = window.attributes
        // dialog takes 80% of the screen width
        p.width = (d.widthPixels * 0.8).toInt()
        // The width only takes effect once the attributes are written back to the window.
        window.attributes = p
    }

    private fun initClick() {
        (findViewById(R.id.wdErrorPwdTv) as TextView).setOnClickListener {
            // Dismissing first means the dialog is already closed when the callback runs, for
            // example when it opens another dialog.
            dismiss()
            if (clickDoneListener != null) {
                clickDoneListener!!.forgetPwd()
            }
        }
        (findViewById(R.id.wdErrorTryTv) as TextView).setOnClickListener {
            dismiss()
            if (clickDoneListener != null) {
                clickDoneListener!!.tryPwd()
            }
        }
    }

    /**
     * This is the only channel the caller has to learn which of the two buttons was tapped.
     */
    interface ClickDoneListener {
        fun forgetPwd()

        fun tryPwd()
    }

    fun setWdErrTitle(errTitle: String): WithDrawErrorDialog {
        val view = findViewById(R.id.wdErrorTv) as TextView
        view.text = errTitle
        return this
    }

    /**
     * A later call replaces the earlier listener, because only one is kept.
     */
    fun setClickDoneListener(pwdListener: ClickDoneListener): WithDrawErrorDialog {
        this.clickDoneListener = pwdListener
        return this
    }
}
