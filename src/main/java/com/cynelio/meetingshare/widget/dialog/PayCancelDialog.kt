/*
 * Offers a choice between closing and paying again in a centred dialog. The constructor inflates
 * the layout, sizes the window to 80% of the screen width and wires three views: two lead to close
 * and one leads to againPay. Each handler acts only when a listener has been set, dismissing the
 * dialog before calling back. So setClickListener must be called before showing the dialog for any
 * of its buttons to respond.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.cynelio.meetingshare.R

class PayCancelDialog(act: Activity) : Dialog(act, R.style.TransationDialog) {
    private var clickListener: ClickListener? = null

    init {
        setContentView(R.layout.dialog_pay_cancel_prompt)
        initWindow()
        initClickListener()
    }


    private fun initClickListener() {
        findViewById<View>(R.id.payCancelCloseLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With no listener set, the tap is ignored and the dialog stays open; the same
                // guard applies to all three views.
                if (clickListener != null) {
                    dismiss()
                    clickListener?.close()
                }
            }
        })

        findViewById<View>(R.id.payCancleCloseIv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (clickListener != null) {
                    dismiss()
                    clickListener?.close()
                }
            }
        })

        findViewById<View>(R.id.payOrderAgainBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (clickListener != null) {
                    dismiss()
                    clickListener?.againPay()
                }
            }
        })
    }

    fun setClickListener(clickListener: ClickListener): PayCancelDialog {
        this.clickListener = clickListener
        return this
    }

    private fun initWindow() {
        val window = window
        window.setGravity(Gravity.CENTER)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Width is 80% of the screen width, truncated: 720 px gives 576 px.
        val wl = window.attributes
        //设置宽度
        wl.width = (displayMetrics.widthPixels * 0.8).toInt()
        //设置显示位置
        window.attributes = wl
    }

    interface ClickListener {
        fun againPay()
        fun close()
    }
}
