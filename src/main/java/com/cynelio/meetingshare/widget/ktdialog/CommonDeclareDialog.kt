/*
 * Shows a non-cancelable dialog with a title, a long content text and one button. The button is
 * the only way to close it, and it dismisses the dialog before calling the registered
 * OnClickListener.
 */
package com.cynelio.meetingshare.widget.ktdialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import com.cynelio.meetingshare.R

//一个标题 一个大段文本内容
class CommonDeclareDialog(context: Context, title:String, content:String, nextHint:String) : Dialog(context) {
    init {
        window!!.attributes.dimAmount = 0.4f
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside taps are ignored, so the got_it button must stay reachable.
        setCancelable(false)
        setContentView(R.layout.common_declare_dialg)
        this.findViewById<TextView>(R.id.title).text = title
        this.findViewById<TextView>(R.id.content).text = content
        this.findViewById<TextView>(R.id.got_it).run{
            text = nextHint
            setOnClickListener {
                dismiss()
                // Requires setOnClickListener to have been called first, or the !! throws.
                listener!!.onClick()
            }
        }
    }

    private var listener: OnClickListener? = null

    public fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    interface OnClickListener{
        fun onClick()
    }
}
