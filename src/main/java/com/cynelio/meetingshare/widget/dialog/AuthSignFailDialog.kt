/*
 * Shows a centered failure notice whose message the caller sets. One acknowledge button closes it
 * and only dismisses. The width is set once in the constructor to 80% of the display width, after
 * the layout is inflated.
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

class AuthSignFailDialog(activity: Activity) :
    Dialog(activity, R.style.TransationDialog){

    init {
        setContentView(R.layout.dialog_auth_fail)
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
        findViewById<TextView>(R.id.authFailKnowTv).setOnClickListener {
            dismiss()
        }
    }

    /**
     * It returns this, so it can be chained straight after the constructor and before show.
     */
    fun setFailContent(failContent:String):AuthSignFailDialog{
        findViewById<TextView>(R.id.authFailContentTv).text = failContent
        return this
    }
}
