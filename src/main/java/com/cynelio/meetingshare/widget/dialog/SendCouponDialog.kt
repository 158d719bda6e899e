/*
 * Shows a centered, content-only dialog from dialog_send_coupon_suc whose width is 80 percent of
 * the display width. It wires no listeners of its own, so it closes only through the dialog's
 * standard cancel handling or a caller's dismiss().
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import com.cynelio.meetingshare.R

class SendCouponDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {

    init {
        setContentView(R.layout.dialog_send_coupon_suc)
        initWindow()
    }

    private fun initWindow() {
        window.run {
            window.setGravity(Gravity.CENTER)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(displayMetrics)
            val lp = window.attributes
            // With a 720-pixel display this gives 576; the height is left as the style and layout
            // give it.
            lp.width = (displayMetrics.widthPixels * 0.8).toInt()
            window.attributes = lp
        }
    }
}
