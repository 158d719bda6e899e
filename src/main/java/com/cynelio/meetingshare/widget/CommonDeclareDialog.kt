/*
 * A dialog that cannot be cancelled and shows a title, a body text and a single button with the
 * given label. The button dismisses the dialog and then calls the listener, so setOnClickListener
 * must be called before the user taps it.
 */
package com.cynelio.meetingshare.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import com.cynelio.meetingshare.R

/**
 * 公共弹窗
 */

class CommonDeclareDialog(context: Context, title: String, content: String, nextHint: String) :
        Dialog(
                context) {

    private var listener: OnClickListener? = null

    init {
        val window = window
        val attributes = window.attributes
        // Dims the screen behind the dialog at 0.4, while the transparent window background lets
        // the layout's own shape show.
        attributes.dimAmount = 0.4f
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //对话框不可取消
        setCancelable(false)
        setContentView(R.layout.common_declare_dialg)
        (findViewById(R.id.title) as TextView).text = title
        (findViewById(R.id.content) as TextView).text = content
        val gotIt = findViewById(R.id.got_it) as TextView
        gotIt.text = nextHint
        // Dismisses first and then calls the listener. The listener is dereferenced with !!, so it
        // throws if none was set.
        gotIt.setOnClickListener {
            this@CommonDeclareDialog.dismiss()
            listener!!.onClick()
        }
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    interface OnClickListener {
        fun onClick()
    }

}
