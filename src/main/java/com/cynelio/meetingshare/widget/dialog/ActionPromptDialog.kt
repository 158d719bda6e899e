/*
 * Shows a centered prompt dialog at 80% of the screen width. Chainable setters set its title,
 * message and button texts and show or hide each part. The constructor inflates
 * dialog_action_prompt, sizes the window and wires the click targets, so every setter works on a
 * freshly built dialog. The sure text reports onPositive, while the cancel text, the close icon
 * and promotCloseLayout all report onNegative. Each target dismisses the dialog first and calls
 * the listener only if one was set.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cynelio.meetingshare.R

class ActionPromptDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {

    private var listener: OnPromPtClickListener? = null

    init {
        setContentView(R.layout.dialog_action_prompt)

        initWindow()//简单的布局(确定弹窗的样式)
        initClick()
    }

    fun setTitle(title:String):ActionPromptDialog{
        findViewById<TextView>(R.id.promptTitleTv).text=title
        return this
    }

    /**
     * 是否显示点击外部区域关闭弹窗
     */
    fun isShowBlockView(isShow: Boolean): ActionPromptDialog {
        // This only hides block_view: passing true leaves it as the layout has it, and nothing
        // here shows it again once it is gone.
        if (!isShow) {
            findViewById<View>(R.id.block_view).visibility = View.GONE
        }
        return this
    }

    fun setContent(content: CharSequence): ActionPromptDialog {
        findViewById<TextView>(R.id.promptContentTv).text = content
        return this
    }

    fun setSureTv(sureText: String): ActionPromptDialog {
        findViewById<TextView>(R.id.promptSureTv).text = sureText
        return this
    }

    fun setCancelTv(cancelText: String): ActionPromptDialog {
        findViewById<TextView>(R.id.promptCancelTv).text = cancelText
        return this
    }

    /**
     * This toggles the close icon promptCloseIv, not the cancel text, which isShowCancelTv
     * handles.
     */
    fun setCancelTvShow(isShow: Boolean): ActionPromptDialog {
        if (isShow) {
            findViewById<ImageView>(R.id.promptCloseIv).visibility = View.VISIBLE

        } else {
            findViewById<ImageView>(R.id.promptCloseIv).visibility = View.GONE
        }
        return this
    }

    /**
     * GONE, unlike INVISIBLE, frees the view's space, so the dialog shrinks to the parts still
     * shown.
     */
    fun setTitleShow(isShow: Boolean): ActionPromptDialog {
        if (isShow) {
            findViewById<TextView>(R.id.promptTitleTv).visibility = View.VISIBLE

        } else {
            findViewById<TextView>(R.id.promptTitleTv).visibility = View.GONE
        }
        return this
    }

    fun setContentShow(isShow: Boolean): ActionPromptDialog {
        if (isShow) {
            findViewById<TextView>(R.id.promptContentTv).visibility = View.VISIBLE

        } else {
            findViewById<TextView>(R.id.promptContentTv).visibility = View.GONE
        }
        return this
    }

    /**
     * Hiding a button only removes it from view; its click handler stays wired.
     */
    fun isShowSureTv(isShow: Boolean): ActionPromptDialog {
        findViewById<TextView>(R.id.promptSureTv).visibility = if (isShow) View.VISIBLE else View.GONE
        return this
    }

    fun isShowCancelTv(isShow: Boolean): ActionPromptDialog {
        findViewById<TextView>(R.id.promptCancelTv).visibility = if (isShow) View.VISIBLE else View.GONE
        return this
    }

    fun isShowPromptBg(isShow: Boolean): ActionPromptDialog {
        findViewById<ImageView>(R.id.promptIv).visibility = if (isShow) View.VISIBLE else View.GONE
        return this
    }

    private fun initClick() {
        findViewById<TextView>(R.id.promptSureTv).setOnClickListener {
            this@ActionPromptDialog.dismiss()
            if (listener != null) {
                listener!!.onPositive()
            }
        }
        findViewById<TextView>(R.id.promptCancelTv).setOnClickListener {
            this@ActionPromptDialog.dismiss()
            if (listener != null) {
                listener!!.onNegative()
            }
        }

        // The close icon and promotCloseLayout act like cancel, so callers see them as onNegative.
        findViewById<ImageView>(R.id.promptCloseIv).setOnClickListener {
            this@ActionPromptDialog.dismiss()
            if (listener != null) {
                listener!!.onNegative()
            }
        }
        findViewById<RelativeLayout>(R.id.promotCloseLayout).setOnClickListener {
            this@ActionPromptDialog.dismiss()
            if (listener != null) {
                listener!!.onNegative()
            }

        }
    }


    /**
     * Keeps a single listener, replacing any earlier one.
     */
    fun setOnPromPtClickListener(listener: OnPromPtClickListener): ActionPromptDialog {
        this.listener = listener
        return this
    }


    /**
     * Both methods have empty defaults, so a listener can override only the one it needs.
     */
    interface OnPromPtClickListener {
        fun onPositive() {}
        fun onNegative() {}
    }


    private fun initWindow() {
        val window = window

        window.setGravity(Gravity.CENTER) // 此处可以设置dialog显示的位置

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)


        val p = window.attributes  // 获取对话框当前的参数值
        // The width is 80% of the display width, truncated to whole pixels, as in
        // ActionManagerDialog.
        p.width = (dm.widthPixels * 0.8).toInt()
        window.attributes = p
    }

}
