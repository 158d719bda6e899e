/*
 * Shows a dimmed, cancelable dialog whose title, hint text (with caller-chosen color and size) and
 * button label come from the constructor. Pressing the button dismisses the dialog and then calls
 * the registered OnBindSuccessListener.
 */
package com.cynelio.meetingshare.widget.ktdialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import com.cynelio.meetingshare.R

//绑定卡成功弹的框
class BindCardSuccessDialog(context: Context, hint:String, nextHint:String, hintColor:Int, hintSize:Float, titleHint:String) : Dialog(context) {
    init {
        window!!.attributes.dimAmount = 0.4f
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(true)
        setContentView(R.layout.bind_card_success_dialog)
        this.findViewById<TextView>(R.id.hint).text = hint
        this.findViewById<TextView>(R.id.hint).setTextColor(hintColor)
        // setTextSize with a Float argument is read in scaled-pixel units.
        this.findViewById<TextView>(R.id.hint).setTextSize(hintSize)
        this.findViewById<TextView>(R.id.title).text = titleHint

        this.findViewById<TextView>(R.id.sure_btn).run{
            text = nextHint
            setOnClickListener {
                dismiss()
                // Precondition: setOnBindSuccessListener must have been called before the button
                // is pressed, otherwise the !! throws NullPointerException.
                listener!!.bindSuccess()
            }
        }
    }

    private var listener: OnBindSuccessListener? = null
    public fun setOnBindSuccessListener(listener: OnBindSuccessListener){
        this.listener = listener
    }

    interface OnBindSuccessListener{
        fun bindSuccess()
    }
}
