/*
 * A bottom-anchored dialog, as wide as the screen, with four text-size choices. Each choice passes
 * a fixed number to the callback and then dismisses the dialog. The content view has to be set
 * before the click setup, because the synthetic view references resolve against that layout.
 */
package com.cynelio.meetingshare.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.cynelio.meetingshare.R
import kotlinx.android.synthetic.main.dialog_change_textsize.*

class ChangeTextSizeDialog(private var activity: Activity, themeRes: Int, private var callBack: OnTextSizeCallBack) : Dialog(activity, themeRes), View.OnClickListener {


    interface OnTextSizeCallBack {
        fun getTextSize(textSize: Int)
    }

    init {
        setContentView(R.layout.dialog_change_textsize)
        initWindow()
        initCilck()
    }

    private fun initCilck() {
        sbSize.setOnClickListener(this)
        bSize.setOnClickListener(this)
        dSize.setOnClickListener(this)
        sSize.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // sbSize sends 6, bSize 5, dSize 4 and sSize 2. Any other id sends nothing and leaves the
        // dialog open.
        when (view!!.id) {
            R.id.sbSize -> {
                callBack.getTextSize(6)
                dismiss()
            }
            R.id.bSize -> {
                callBack.getTextSize(5)
                dismiss()
            }
            R.id.dSize -> {
                callBack.getTextSize(4)
                dismiss()
            }
            R.id.sSize -> {
                callBack.getTextSize(2)
                dismiss()
            }
        }
    }

    private fun initWindow() {
        val dialogWindow = window
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM)
            val m = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = DisplayMetrics()
            m.defaultDisplay.getMetrics(d)
            val p = dialogWindow.attributes
            // The width is taken from the default display's metrics in pixels, so the dialog spans
            // the screen.
            p.width = d.widthPixels
            dialogWindow.attributes = p
        }
    }
}
