/*
 * Shows a centered tip dialog from dialog_ticket_group_scale, 80 percent of the display wide, that
 * dismisses itself when groupScaleClose is tapped. The init block sets the content before wiring
 * the click, because initClick finds the close view in that inflated layout.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.RelativeLayout
import com.cynelio.meetingshare.R

class TicketGroupScaleTipDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {

    init {
        setContentView(R.layout.dialog_ticket_group_scale)
        initWindow()
        initClick()
    }

    private fun initWindow() {
        window.run {
            window.setGravity(Gravity.CENTER)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(displayMetrics)
            val lp = window.attributes
            // For example, a 1440-pixel display gives 1152 pixels; only the width is overridden.
            lp.width = (displayMetrics.widthPixels * 0.8).toInt()
            window.attributes = lp
        }
    }

    private fun initClick() {
        // The click handler only dismisses and notifies no caller.
        findViewById<RelativeLayout>(R.id.groupScaleClose).setOnClickListener {
            dismiss()
        }
    }
}
