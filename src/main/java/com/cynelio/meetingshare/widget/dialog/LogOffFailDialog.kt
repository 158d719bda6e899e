/*
 * Shows a centred dialog reporting a failed log-off. The constructor inflates the layout, sizes
 * the window and wires the OK button, so callers can set the message through the chainable setter
 * before showing it. Tapping OK only dismisses.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.cynelio.meetingshare.R

class LogOffFailDialog(act: Activity) : Dialog(act, R.style.TransationDialog) {

    init {
        setContentView(R.layout.dialog_logoff_fail)
        initWindow()
        initClick()
    }

    private fun initWindow() {
        val window = window
        window.setGravity(Gravity.CENTER)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Width becomes 80% of the display width, truncated by toInt: a 1080 px wide screen gives
        // 864 px. The changed attributes take effect only once they are written back to the
        // window.
        val wl = window.attributes
        //设置宽度
        wl.width = (displayMetrics.widthPixels * 0.8).toInt()
        //设置显示位置
        window.attributes = wl
    }

    fun setLogOffFailMsg(failMsg: String): LogOffFailDialog {
        val logoffFailMsgTv = findViewById<TextView>(R.id.logoffFailMsgTv)
        logoffFailMsgTv.text = failMsg
        return this
    }

    private fun initClick() {
        val logOffFailOkTv = findViewById<TextView>(R.id.LogOffFailOkTv)
        logOffFailOkTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
    }
}
