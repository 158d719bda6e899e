/*
 * Shows a centered confirmation for granting authorisation, with a title built from caller text
 * and with a confirm button and a cancel button. Construction inflates the layout, sets the width
 * to 80% of the display and wires the clicks. The title setter and the listener setter return this
 * for chaining.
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

class AuthSignConfirmDialog(activity:Activity) :
    Dialog(activity, R.style.TransationDialog){

    init {
        setContentView(R.layout.dialog_auth_sign_confirm)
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
        // Here the listener runs before dismiss. Cancel closes without any callback.
        findViewById<TextView>(R.id.authSignConfirmTv).setOnClickListener {
            onBtnClickListener?.clickAuthBtn()
            dismiss()
        }

        findViewById<TextView>(R.id.cancelAuthTv).setOnClickListener {
            dismiss()
        }
    }

    fun setTitleContent(content:String):AuthSignConfirmDialog{
        // A fixed grant phrase is put before the given text; passing "Lee" yields 授权给Lee.
        findViewById<TextView>(R.id.authSignTitleTv).text = "授权给$content"
        return this
    }

    private var onBtnClickListener:OnBtnClickListener? = null
    fun setOnBtnClickListener(onBtnClickListener:OnBtnClickListener):AuthSignConfirmDialog{
        this.onBtnClickListener = onBtnClickListener
        return this
    }
    interface OnBtnClickListener{
        fun clickAuthBtn()
    }
}
