/*
 * Shows a centered tip dialog, 80% of the screen width, whose single button only dismisses it and
 * gives no callback to the caller.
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

class HomeHelpSignTipDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {


    init {
        setContentView(R.layout.dialog_home_helpsign_tip)
        initWindow()
        initClick()
    }

    private fun initClick() {
        findViewById<TextView>(R.id.knowTv).setOnClickListener {
            dismiss()
        }

    }


    private fun initWindow() {
        val window = window
        window.setGravity(Gravity.CENTER)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val attributes = window.attributes
        // The Int width is multiplied directly by the Double 0.8 and the fraction is dropped. For
        // example, 1440 px gives 1152 px.
        attributes.width = (0.8 * metrics.widthPixels).toInt()
        window.attributes = attributes
    }
}
