/*
 * Shows a centered dialog built from dialog_release_act_open, sized to 80 percent of the display
 * width, which dismisses itself when groupScaleClose is tapped. The init block sets the content
 * first because initClick looks the close view up in that inflated layout and would find nothing
 * before it.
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

class ReleaseActOpenDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {

    init {
        setContentView(R.layout.dialog_release_act_open)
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
            // The product is truncated toward zero: a 1080-pixel display gives 864, and 1081 gives
            // 864.8, cut to 864; only the width is changed here.
            lp.width = (displayMetrics.widthPixels * 0.8).toInt()
            window.attributes = lp
        }
    }

    private fun initClick() {
        findViewById<RelativeLayout>(R.id.groupScaleClose).setOnClickListener {
            dismiss()
        }
    }
}
