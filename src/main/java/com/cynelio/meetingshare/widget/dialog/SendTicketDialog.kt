/*
 * Shows a centered prompt from dialog_send_ticket_prompt that is 80 percent of the display wide,
 * with a cancel button that dismisses it and a confirm button that passes the sendUserEdit field
 * to a caller-supplied ClickListener. Callers set the listener through the chainable
 * setClickListener, usually before show().
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.cynelio.meetingshare.R

class SendTicketDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {

    init {
        setContentView(R.layout.dialog_send_ticket_prompt)
        initWindow()
        initClickListener()
    }

    /**
     * Stays null until setClickListener is called, and while it is null the confirm button does
     * nothing.
     */
    private var clickListener: ClickListener? = null

    private fun initClickListener() {
        findViewById<TextView>(R.id.sendTicketCancelTv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirmSendTv).setOnClickListener {
            if (null != clickListener) {
                // Hands over the EditText itself rather than its text, so the listener reads the
                // input and decides whether to dismiss; confirming does not close the dialog here.
                clickListener!!.sendTicket(findViewById(R.id.sendUserEdit))
            }
        }
    }

    /**
     * Returns this so it can be chained with show(); a later call replaces the earlier listener.
     */
    fun setClickListener(clickListener: ClickListener): SendTicketDialog {
        this.clickListener = clickListener
        return this
    }

    private fun initWindow() {
        window.run {
            window.setGravity(Gravity.CENTER)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(displayMetrics)
            val lp = window.attributes
            lp.width = (displayMetrics.widthPixels * 0.8).toInt()
            window.attributes = lp
        }
    }

    /**
     * Only sendTicket is invoked by this dialog; cancel calls dismiss() directly.
     */
    interface ClickListener {
        fun close()
        fun sendTicket(editText: EditText)
    }
}
