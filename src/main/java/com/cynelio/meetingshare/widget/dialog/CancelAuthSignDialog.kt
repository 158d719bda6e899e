/*
 * One layout serves both cancelling and renewing an authorisation. The caller picks the mode with
 * one of two setters, and each setter writes the title and a question that names the given phone.
 * Confirm fires the single cancelAuth callback in either mode, so the caller must remember which
 * mode it opened. The other button only dismisses.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.cynelio.meetingshare.R

class CancelAuthSignDialog(activity: Activity) :
    Dialog(activity, R.style.TransationDialog){

    init {
        setContentView(R.layout.dialog_cancel_auth_sign)
        initWindow()
        initClick()
    }

    private fun initWindow() {
        val window: Window = window!!
        window.setGravity(Gravity.CENTER)
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        val params = window.attributes
        params.width = (outMetrics.widthPixels * 0.8).toInt()
        window.attributes = params
    }
    private fun initClick() {
        findViewById<TextView>(R.id.cancelAuthWrongTv).setOnClickListener {
            dismiss()
        }
        // The callback runs before dismiss, so the dialog is still showing while it executes.
        findViewById<TextView>(R.id.cancelAuthSignConfirmTv).setOnClickListener {
            onCancelAuthClickListener?.cancelAuth()
            dismiss()
        }
    }
    /**
     * Each setter overwrites the same two views, so if both are called the later one wins. Until
     * one is called, the layout's own text shows.
     */
    fun setCancelAuthContent(phone:String):CancelAuthSignDialog{
        findViewById<TextView>(R.id.authSignTitleTv).text = "取消授权"
        findViewById<TextView>(R.id.cancelAuthSignContentTv).text = "确认取消${phone}的签到授权吗？"
        return this
    }

    fun setAgainAuthContent(phone:String):CancelAuthSignDialog{
        findViewById<TextView>(R.id.authSignTitleTv).text = "重新授权"
        findViewById<TextView>(R.id.cancelAuthSignContentTv).text = "确认重新授权${phone}的签到授权吗？"
        return this
    }

    /**
     * The null initializer runs after initClick because of the field's position. The click lambda
     * reads the field only when tapped, so a listener set later is still seen.
     */
    private var onCancelAuthClickListener:OnCancelAuthClickListener? = null
    fun setCancelAuthListener(onCancelAuthClickListener:OnCancelAuthClickListener):CancelAuthSignDialog{
        this.onCancelAuthClickListener = onCancelAuthClickListener
        return this
    }
    interface OnCancelAuthClickListener{
        fun cancelAuth()
    }
}
