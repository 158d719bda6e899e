/*
 * Asks the user whether to go to their pending sign-in authorizations. setHelperCount writes the
 * count into the prompt. Each of the two buttons reports onLater or onLeave to an optional
 * listener and then dismisses the dialog. The window is centered and 80% of the screen width.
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

class HomeNewHelpSignDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {

    private var onHandleListener: OnHandleListener? = null

    init {
        setContentView(R.layout.dialog_home_new_helpsign)
        initWindow()
        initClick()
    }

    private fun initWindow() {
        val window = window
        window.setGravity(Gravity.CENTER)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val attributes = window.attributes
        attributes.width = (0.8 * metrics.widthPixels).toInt()
        window.attributes = attributes
    }

    fun setHelperCount(helpCount: Int): HomeNewHelpSignDialog {
        val view: TextView = findViewById(R.id.helperCountTv)
        // The count is inserted as given, so 3 puts 3 into the sentence, and 0 or negative values
        // are not filtered out.
        view.text = "您有${helpCount}场活动签到授权，是否前往？"
        return this
    }

    private fun initClick() {
        findViewById<TextView>(R.id.laterTv).setOnClickListener {
            // The listener is called before dismiss. With none set, either button just closes the
            // dialog.
            onHandleListener?.onLater()
            dismiss()
        }
        findViewById<TextView>(R.id.leaveTv).setOnClickListener {
            onHandleListener?.onLeave()
            dismiss()
        }
    }

    /**
     * onLater belongs to laterTv and onLeave to leaveTv. Neither has a default body, so an
     * implementer must provide both.
     */
    interface OnHandleListener {
        fun onLater()
        fun onLeave()
    }

    fun setOnHandleListener(onHandleListener: OnHandleListener): HomeNewHelpSignDialog {
        this.onHandleListener = onHandleListener
        return this
    }
}
