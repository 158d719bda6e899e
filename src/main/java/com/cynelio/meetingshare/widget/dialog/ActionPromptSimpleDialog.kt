/*
 * Shows a centered prompt built from a fixed layout, whose title, message, confirm label and the
 * visibility of each part are set through chained setters that each return the same instance. The
 * constructor inflates the layout, sizes the window and wires the clicks, so the setters can be
 * called before show. Confirm dismisses and then tells the optional listener; the close image only
 * dismisses.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.cynelio.meetingshare.R

/**
 * 活动弹框
 */
class ActionPromptSimpleDialog(activity: Activity) :
    Dialog(activity, R.style.TransationDialog){

    /**
     * setContentView must come first because initClick looks up views in the inflated layout.
     */
    init {
        setContentView(R.layout.dialog_action_simple_prompt)
        initWindow()
        initClick()
    }
    /**
     * This is an overload taking String beside Dialog.setTitle(CharSequence), and it writes the
     * layout's title view, not the window title.
     */
    fun setTitle(title:String):ActionPromptSimpleDialog{
        findViewById<TextView>(R.id.simpleTitleTv).text = title
        return this
    }

    /**
     * It takes a CharSequence, so styled text keeps its spans.
     */
    fun setContent(content:CharSequence):ActionPromptSimpleDialog{
        findViewById<TextView>(R.id.simpleContentTv).text = content
        return this
    }

    fun setSureTv(sureText:String):ActionPromptSimpleDialog{
        findViewById<TextView>(R.id.simpleSureTv).text = sureText
        return this
    }

    fun setCancelTvShow(isShow:Boolean):ActionPromptSimpleDialog{
        if (isShow){
            findViewById<ImageView>(R.id.promptCloseIv).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.promptCloseIv).visibility = View.GONE
        }
        return this
    }

    fun setTitleShow(isShow:Boolean):ActionPromptSimpleDialog{
        if (isShow){
            findViewById<TextView>(R.id.simpleTitleTv).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.simpleTitleTv).visibility = View.GONE
        }
        return this
    }

    fun setContentShow(isShow:Boolean) :ActionPromptSimpleDialog{
        if (isShow){
            findViewById<TextView>(R.id.simpleContentTv).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.simpleContentTv).visibility = View.GONE
        }
        return this
    }
    fun isShowSureTv(isShow:Boolean):ActionPromptSimpleDialog{
        findViewById<TextView>(R.id.simpleSureTv).visibility = if (isShow) View.VISIBLE else View.GONE
        return this
    }
    fun isShowPromptBg(isShow: Boolean):ActionPromptSimpleDialog{
        findViewById<ImageView>(R.id.simplePromptIv).visibility = if (isShow) View.VISIBLE else View.GONE
        return this
    }
    /**
     * Confirm dismisses before notifying, so the listener runs while the dialog is already
     * closing. The close image never reaches the listener, and onNegative is not called here.
     */
    private fun initClick() {
        findViewById<TextView>(R.id.simpleSureTv).setOnClickListener {
            dismiss()
            listener?.onPositive()
        }
        findViewById<ImageView>(R.id.promptCloseIv).setOnClickListener {
            dismiss()
        }
    }

    /**
     * This field is declared after the init block, so its null initializer runs after initClick.
     * Assigning it inside init would be overwritten. The click lambdas read it only when tapped.
     */
    private var listener:OnPromPtClickListener? =null
    fun setOnPromPtClickListener(listener:OnPromPtClickListener):ActionPromptSimpleDialog{
        this.listener = listener
        return this@ActionPromptSimpleDialog
    }

    interface OnPromPtClickListener {
        /**
         * 确定按钮点击事件
         */
        fun onPositive() {}

        /**
         * 取消按钮点击事件
         */
        fun onNegative() {}
    }

    /**
     * The width becomes 80% of the default display width in pixels; for example, 1080 gives 864.
     * Height is not touched here.
     */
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
}
