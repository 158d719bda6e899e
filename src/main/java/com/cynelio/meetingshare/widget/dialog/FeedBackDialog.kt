/*
 * Shows a centered one-button prompt that is 80% of the screen width. Tapping the confirm view
 * dismisses the dialog and then notifies an optional listener. The listener interface gives both
 * methods empty defaults, so an implementer overrides only what it needs. Only onPositive is
 * called from this dialog.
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

class FeedBackDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {

    private var listener: OnPromPtClickListener? = null

    init {
        setContentView(R.layout.dialog_feedback_success_prompt)
        initWindow()
        initClick()
    }


    private fun initClick() {

        findViewById<TextView>(R.id.promptSureTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The dialog is dismissed before onPositive runs. With no listener set, the tap
                // only closes the dialog.
                this@FeedBackDialog.dismiss()
                listener?.onPositive()
            }

        })
    }

    /**
     * 回调接口
     */
    public interface OnPromPtClickListener {
        fun onPositive() {}
        fun onNegative() {}

    }

    fun setOnPromPtClickListener(listener: OnPromPtClickListener): FeedBackDialog {
        this.listener = listener
        return this
    }


    private fun initWindow() {
        val window = window
        window.setGravity(Gravity.CENTER)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val layoutParameters = window.attributes
        // For example, a 720 px wide screen gives a dialog 576 px wide.
        layoutParameters.width = (0.8 * metrics.widthPixels.toDouble()).toInt()
        window.attributes = layoutParameters
    }
}
