/*
 * A centered notice dialog with one message view and one acknowledge button, 80% of the screen
 * width. The message comes either from setTipType, which picks one of two fixed texts, or from
 * setContent, which sets any text. Whichever of the two is called last decides what is shown. The
 * acknowledge button notifies the optional listener and then dismisses the dialog.
 */
package com.cynelio.meetingshare.widget.dialog

import android.content.Context
import android.app.Dialog
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.cynelio.meetingshare.R

class GroupSignFailDialog(context: Context) : Dialog(context, R.style.TransationDialog) {

    private var onClickKnowListener: OnClickKnowListener? = null
    /**
     * No method here reads or writes this field; setTipType writes the text straight into the view
     * instead.
     */
    private var tipType = 0

    init {
        setContentView(R.layout.dialog_group_sign_fail)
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
        attributes.width = (0.8 * metrics.widthPixels.toDouble()).toInt()
        window.attributes = attributes
    }

    fun setTipType(type: Int): GroupSignFailDialog {
        // 0 selects the message saying the group is full. Any other value, including a negative
        // one, selects the message saying the group has ended.
        if (type == 0) {
            findViewById<TextView>(R.id.groupSignFailTv)
                    .text = "此拼团已满员，您可以自行报名"
        } else {
            findViewById<TextView>(R.id.groupSignFailTv)
                    .text = "此拼团已结束，您可以自行报名"
        }
        return this
    }


    private fun initClick() {
        findViewById<TextView>(R.id.groupSignFailKnowTv).setOnClickListener {
            // The listener is called before dismiss. With no listener set, the tap only closes the
            // dialog.
            onClickKnowListener?.know()
            dismiss()
        }
    }

    fun setContent(content: String): GroupSignFailDialog {
        val view: TextView = findViewById(R.id.groupSignFailTv)
        view.text = content
        return this
    }


    fun setOnClickKonwListener(onClickKnowListener: OnClickKnowListener): GroupSignFailDialog {
        this.onClickKnowListener = onClickKnowListener
        return this
    }

    interface OnClickKnowListener {
        fun know()
    }

}
