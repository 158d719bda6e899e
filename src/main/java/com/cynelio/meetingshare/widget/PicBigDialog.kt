/*
 * Shows one picture full-size: the dialog inflates its layout, Glide loads the given URL into its
 * single ImageView, and tapping that image dismisses the dialog.
 */
package com.cynelio.meetingshare.widget

import android.app.Activity
import android.app.Dialog
import android.support.annotation.StyleRes
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R

class PicBigDialog(activity: Activity, @StyleRes themeId: Int, url: String) : Dialog(activity, themeId) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_pic_big_layout, null, false)
        setContentView(view)
        // Touches outside the window are ignored, so tapping the picture is the on-screen way to
        // close it.
        setCanceledOnTouchOutside(false)
        Glide.with(activity).load(url).into(view.findViewById<ImageView>(R.id.iv_authPic))
        view.findViewById<ImageView>(R.id.iv_authPic).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })

    }
}
