/*
 * Shows a centered success dialog at 80% of the screen width that has no data or callbacks. Both
 * the done button and the close area just dismiss it.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.cynelio.meetingshare.R

class WithDrawSucDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {

    init {
        setContentView(R.layout.dialog_withdraw_suc)
        initWindow()
        // The click targets exist only after setContentView has loaded the layout.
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
        (findViewById(R.id.wdCashSucDoneTv) as TextView).setOnClickListener { dismiss() }
        (findViewById(R.id.wdSucCloseRl) as RelativeLayout).setOnClickListener { dismiss() }
    }
}
