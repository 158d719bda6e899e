/*
 * Shows an authorisation notice with a close icon and a confirm button. Only confirm calls the
 * listener, and both buttons then dismiss the dialog. The title, content and button text setters
 * return the dialog for chaining, and they work any time after construction because the content
 * view is set in init.
 */
package com.cynelio.meetingshare.widget

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cynelio.meetingshare.R

class AuthStatusDialog(context: Context, themeResId: Int,val listener:OnAuthSureListener) : Dialog(context, themeResId), View.OnClickListener {

    init {
        // A colour of 0 is fully transparent, so only the layout's own background shows around the
        // content.
        window.setBackgroundDrawable(ColorDrawable(0))
        // Neither the back key nor a tap outside closes it; only the two buttons do.
        setCancelable(false)
        setContentView(R.layout.dialog_auth_layout)
        initView()
        initClick()
    }

    private fun initView() {

    }

    private fun initClick() {
        findViewById<ImageView>(R.id.authCloseIv).setOnClickListener(this)
        findViewById<TextView>(R.id.authSureTv).setOnClickListener(this)


    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.authCloseIv -> dismiss()
            R.id.authSureTv -> {
                listener.onSureClick()
                dismiss()
            }
        }
    }

     fun setTitle(title:String):AuthStatusDialog{
        findViewById<TextView>(R.id.authTitleTv).text = title
        return this
    }

     fun setContent(content:String) : AuthStatusDialog{
        findViewById<TextView>(R.id.authContentTv).text = content
        return this
    }


     fun setSureText(text: String) : AuthStatusDialog{
        findViewById<TextView>(R.id.authSureTv).text = text
        return this
    }


    interface OnAuthSureListener {
        fun onSureClick()
    }

}
