/*
 * A reusable centred prompt dialog that callers configure by chaining setters. The constructor
 * sets the layout, sizes the window to 80% of the screen width and wires both buttons, so every
 * setter can look up its view at once and return the same dialog. Each setter changes either the
 * text or the visibility of one view. The confirm button dismisses the dialog and then notifies
 * the listener if one was set, while the close icon only dismisses.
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
import android.widget.TextView
import com.cynelio.meetingshare.R

/**
 * 简单提示的弹窗
 */
class NarmalDialog(act: Activity) : Dialog(act, R.style.TransationDialog) {
    /**
     * Null until setOnPromPtClickListener is called; without it the confirm button still dismisses
     * the dialog.
     */
    private var listener: OnPromPtClickListener? = null

    init {
        setContentView(R.layout.dialog_narmal)
        initWindow()
        initClick()
    }

    fun setTitle(title: String): NarmalDialog {
        val simpleTitleTv = findViewById(R.id.simpleTitleTv) as TextView
        simpleTitleTv.text = title
        return this
    }

    /**
     * Takes a CharSequence rather than a String, so styled text such as spans can be passed in
     * unchanged.
     */
    fun setContent(content: CharSequence): NarmalDialog {
        val simpleContentTv = findViewById(R.id.simpleContentTv) as TextView
        simpleContentTv.text = content
        return this
    }

    fun setSureTv(sureText: String): NarmalDialog {
        val view = findViewById(R.id.simpleSureTv) as TextView
        view.text = sureText
        return this
    }

    /**
     * 是否显示关闭按钮
     */
    fun setCancelTvShow(isShow: Boolean): NarmalDialog {
        // GONE, unlike INVISIBLE, also frees the icon's layout space instead of leaving a blank
        // gap.
        if (isShow) {
            val view = findViewById(R.id.promptCloseIv) as ImageView
            view.visibility = View.VISIBLE
        } else {
            val view = findViewById(R.id.promptCloseIv) as ImageView
            view.visibility = View.GONE
        }
        return this
    }

    fun setTitleShow(isShow: Boolean): NarmalDialog {
        if (isShow) {
            val simpleTitleTv = findViewById(R.id.simpleTitleTv) as TextView
            simpleTitleTv.visibility = View.VISIBLE
        } else {
            val simpleTitleTv = findViewById(R.id.simpleTitleTv) as TextView
            simpleTitleTv.visibility = View.GONE
        }
        return this
    }

    fun setContentShow(isShow: Boolean): NarmalDialog {
        if (isShow) {
            val simpleContentTv = findViewById(R.id.simpleContentTv) as TextView
            simpleContentTv.visibility = View.VISIBLE
        } else {
            val simpleContentTv = findViewById(R.id.simpleContentTv) as TextView
            simpleContentTv.visibility = View.GONE
        }
        return this
    }

    /**
     * GONE removes the confirm text from layout and from taps, so its dismiss-and-notify handler
     * cannot fire while it is hidden.
     */
    fun isShowSureTv(isShow: Boolean): NarmalDialog {
        val view = findViewById(R.id.simpleSureTv) as TextView
        if (isShow) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
        return this
    }

    fun isShowPromptBg(isShow: Boolean): NarmalDialog {
        val view = findViewById(R.id.simplePromptIv) as ImageView
        if (isShow) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
        return this
    }

    private fun initClick() {
        val sureTv = findViewById(R.id.simpleSureTv) as TextView
        sureTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Dismiss is requested before onPositive runs, and onPositive is called only when
                // a listener has been set.
                dismiss()
                if (listener != null) {
                    listener?.onPositive()
                }
            }
        })
        val promptCloseIv = findViewById(R.id.promptCloseIv) as ImageView
        promptCloseIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
    }

    fun setOnPromPtClickListener(listener: OnPromPtClickListener): NarmalDialog {
        this.listener = listener
        return this
    }

    private fun initWindow() {
        val window = window
        window.setGravity(Gravity.CENTER)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Width becomes 80% of the display width, truncated: 720 px gives 576 px. Gravity stays
        // centred as set above.
        val wl = window.attributes
        //设置宽度
        wl.width = (displayMetrics.widthPixels * 0.8).toInt()
        //设置显示位置
        window.attributes = wl
    }

    /**
     * Both callbacks have empty default bodies, so an implementer overrides only what it needs.
     */
    interface OnPromPtClickListener {
        fun onNegative() {}
        fun onPositive() {}
    }
}
