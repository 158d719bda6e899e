/*
 * Shows a centered dialog from dialog_sponsor_auth_vip, 80 percent of the display wide, that
 * dismisses itself when sponsorAuthCloseIv is tapped. A caller can attach an
 * OnAuthenticateListener through a chainable setter, but no click handler in this class calls the
 * listener.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import com.cynelio.meetingshare.R

class SponsorAuthVipDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {

    init {
        setContentView(R.layout.dialog_sponsor_auth_vip)
        initWindow()
        initClick()
    }

    private fun initClick() {
        // Closing just dismisses, with no listener call, whether or not a listener is set.
        findViewById<ImageView>(R.id.sponsorAuthCloseIv).setOnClickListener {
            dismiss()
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
     * Declared after init, so it is initialized to null after init has already run; nothing in
     * init reads it, so the order has no effect.
     */
    private var onAuthenticateListener: OnAuthenticateListener? = null

    /**
     * Returns this so it can be chained with show(), and a later call replaces the earlier
     * listener.
     */
    fun setOnAuthenticateListener(onAuthenticateListener: OnAuthenticateListener): SponsorAuthVipDialog {
        this.onAuthenticateListener = onAuthenticateListener
        return this
    }

    interface OnAuthenticateListener {
        fun clickImmeAuthenticate()
        fun clickLaterAuthenticate()
    }
}
