/*
 * Shows a centered choice dialog from dialog_sponsor_vip, 80 percent of the display wide, with
 * "immediately" and "later" buttons that each dismiss the dialog and then report the choice to an
 * OnAuthenticateListener. The listener must be set through setOnAuthenticateListener before the
 * user taps; until then both buttons do nothing.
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

class SponsorVipDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {

    init {
        setContentView(R.layout.dialog_sponsor_vip)
        initWindow()
        initClick()
    }

    private fun initClick() {
        findViewById<TextView>(R.id.immeAuthenticateTv).setOnClickListener {
            if (null != onAuthenticateListener) {
                // Dismisses before the callback, so anything the listener opens, such as another
                // dialog or screen, starts with this one already closed.
                dismiss()
                onAuthenticateListener!!.clickImmeAuthenticate()
            }
        }
        findViewById<TextView>(R.id.laterAuthenticateTv).setOnClickListener {
            // Same null check as above: with no listener, the tap neither dismisses nor reports.
            if (null != onAuthenticateListener) {
                dismiss()
                onAuthenticateListener!!.clickLaterAuthenticate()
            }
        }
    }

    private fun initWindow() {
        window.run {
            window.setGravity(Gravity.CENTER)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(displayMetrics)
            val lp = window.attributes
            lp.width = (displayMetrics.widthPixels * 0.8).toInt()
            window.attributes = lp
        }
    }

    /**
     * Declared after init, so its null initializer runs after the click handlers are wired; they
     * read it only when tapped, by which time the setter may have filled it.
     */
    private var onAuthenticateListener: OnAuthenticateListener? = null

    /**
     * Returns this for chaining with show(); a later call replaces the earlier listener.
     */
    fun setOnAuthenticateListener(onAuthenticateListener: OnAuthenticateListener): SponsorVipDialog {
        this.onAuthenticateListener = onAuthenticateListener
        return this
    }

    interface OnAuthenticateListener {
        fun clickImmeAuthenticate()
        fun clickLaterAuthenticate()
    }
}
