/*
 * Shows a generic two-button dialog on a logoff layout. The caller fills the title, the message
 * and both button labels, as plain text or with the message parsed as HTML. Both buttons dismiss
 * first and then report through one listener: the done button as leftBtn, the other as rightBtn.
 * Construction inflates, sizes and wires in that order, so the setters can follow at once.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.cynelio.meetingshare.R

class CommonDialog(activity: Activity) :
    Dialog(activity, R.style.TransationDialog){

    init {
        setContentView(R.layout.dialog_logoff)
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

    /**
     * The content is plain text, so any HTML tags in it appear literally.
     */
    fun setTitle(title:String,content:String,done:String,cancel:String):CommonDialog{
        findViewById<TextView>(R.id.dialog_title_tv).text = title
        findViewById<TextView>(R.id.dialog_content_tv).text = content
        findViewById<TextView>(R.id.doneLogOffTv).text = done
        findViewById<TextView>(R.id.noLogOffTv).text = cancel
        return this
    }

    fun setMulTypeTitle(title:String,content:String,done:String,cancel:String):CommonDialog{
        findViewById<TextView>(R.id.dialog_title_tv).text = title
        // The content is parsed as HTML, so "<b>2</b>" shows a bold 2. The TextView keeps the
        // resulting Spanned.
        findViewById<TextView>(R.id.dialog_content_tv).text = Html.fromHtml(content)
        findViewById<TextView>(R.id.doneLogOffTv).text = done
        findViewById<TextView>(R.id.noLogOffTv).text = cancel
        return this
    }
    /**
     * Dismiss runs before each callback, so a listener that opens another dialog does so while
     * this one is closing.
     */
    private fun initClick() {
        findViewById<TextView>(R.id.doneLogOffTv).setOnClickListener {
            dismiss()
            clickBtnListener?.leftBtn()
        }
        findViewById<TextView>(R.id.noLogOffTv).setOnClickListener {
            dismiss()
            clickBtnListener?.rightBtn()
        }
    }

    /**
     * With no listener set, both buttons still close the dialog.
     */
    private var clickBtnListener : ClickBtnListener?=null
    fun setClickDoneListener(clickBtnListener: ClickBtnListener):CommonDialog{
        this.clickBtnListener = clickBtnListener
        return this
    }

    interface ClickBtnListener{
        fun leftBtn()
        fun rightBtn()
    }
}
