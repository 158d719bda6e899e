/*
 * Asks for a payment password in a dimmed, cancelable dialog that shows a hint, a formatted amount
 * and an explanation. The soft keyboard opens on the grid input's first child as soon as the
 * dialog is built, and closes again when the dialog is dismissed. When the grid is completely
 * filled, the entered password goes to the registered OnInputSuccessListener. The dialog itself
 * stays open and leaves dismissal to the caller.
 */
package com.cynelio.meetingshare.widget.ktdialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jungly.gridpasswordview.GridPasswordView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.TextFormat

/**
 * 支付密码验证dialog
 */
class PaymentVerifyPwDialog(context: Context, hint:String, amount:Double, explain:String) : Dialog(context) {

    var gridPwView:GridPasswordView? = null

    init {
        window!!.attributes.dimAmount = 0.4f
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(true)
        setContentView(R.layout.payment_dialog)
        (this.findViewById<View>(R.id.hint_view1) as? TextView)!!.text = hint
        (this.findViewById<View>(R.id.amount) as? TextView)!!.text = context.resources.getString(R.string.rmb, TextFormat.formatMoney(amount))
        (this.findViewById<View>(R.id.amount_explain) as? TextView)!!.text = explain

        gridPwView = this.findViewById<GridPasswordView>(R.id.pwd_input)

        // Assumes the GridPasswordView's first child is its EditText; any other child type makes
        // the cast throw.
        KeyBoardUtil.openKeybord(gridPwView!!.getChildAt(0) as EditText, context)

        this.setOnDismissListener(object : DialogInterface.OnDismissListener{
            override fun onDismiss(dialog: DialogInterface?) {
                KeyBoardUtil.closeKeybord(gridPwView!!.getChildAt(0) as EditText, context)
            }
        })

        this.findViewById<ImageView>(R.id.close).setOnClickListener {
            KeyBoardUtil.closeKeybord(gridPwView!!.getChildAt(0) as EditText, context)
            // Dismissing also triggers the dismiss listener, which closes the keyboard again.
            this@PaymentVerifyPwDialog.dismiss()
        }

        gridPwView!!.setOnPasswordChangedListener(object : GridPasswordView.OnPasswordChangedListener{
            override fun onTextChanged(psw: String?) {

            }

            override fun onInputFinish(psw: String?) {
                // Precondition: setOnInputSuccessListener must be set before the grid is filled,
                // or the !! throws.
                listener!!.inputSuccess(psw)
            }

        })

        this.setOnDismissListener(object : DialogInterface.OnDismissListener{
            override fun onDismiss(dialog: DialogInterface?) {
                KeyBoardUtil.closeKeybord(gridPwView!!.getChildAt(0) as EditText, context)
            }
        })
    }


    private var listener: OnInputSuccessListener? = null
    public fun setOnInputSuccessListener(listener: OnInputSuccessListener){
        this.listener = listener
    }

    interface OnInputSuccessListener{
        fun inputSuccess(pwd: String?)
    }
}
