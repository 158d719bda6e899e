/*
 * Shows a centered confirmation dialog at 80% of the screen width. The constructor inflates
 * dialog_act_manager, sizes the window and wires the two buttons, so the chainable setters can be
 * called right after construction. Done closes the dialog and then calls ClickDoneListener.done if
 * a listener was set. Cancel only closes the dialog.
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

class ActionManagerDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {

    private var clickDoneListener: ClickDoneListener? = null

    init {
        setContentView(R.layout.dialog_act_manager)

        initWindow()//简单的布局(确定弹窗的样式)
        initClick()
    }

    private fun initWindow() {
        val window = window

        window.setGravity(Gravity.CENTER) // 此处可以设置dialog显示的位置

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)


        val p = window.attributes  // 获取对话框当前的参数值
        // The width is 80% of the display width in pixels, truncated, so a 1080 px wide screen
        // gives 864.
        p.width = (dm.widthPixels * 0.8).toInt()
        window.attributes = p
    }

    fun setAMTitleStr(title: String): ActionManagerDialog {
        findViewById<TextView>(R.id.AMTipTv).text = title
        return this
    }


    private fun initClick() {
        findViewById<TextView>(R.id.AMDoneTv).setOnClickListener {
            this@ActionManagerDialog.dismiss()
            // The listener is optional, and without one Done only closes the dialog.
            if (clickDoneListener != null) {
                clickDoneListener!!.done()
            }
        }
        findViewById<TextView>(R.id.AMCancelTv).setOnClickListener {
            this@ActionManagerDialog.dismiss()
        }
    }


    interface ClickDoneListener {
        fun done()
    }

    /**
     * Replaces any earlier listener and returns this dialog so calls can be chained.
     */
    fun setClickDoneListener(logoffListener: ClickDoneListener): ActionManagerDialog {
        this.clickDoneListener = logoffListener
        return this
    }


}
