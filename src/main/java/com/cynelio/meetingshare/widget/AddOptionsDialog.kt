/*
 * Offers five kinds of item to add, each shown as a row with a name and a hint, and reports the
 * chosen kind to a listener as a number code. The dialog spans the full screen width and closes
 * after any choice or when its dismiss icon is tapped. setOnItemClickListener has to be called
 * before a row is tapped, because onClick dereferences the listener with !!.
 */
package com.cynelio.meetingshare.widget

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.cynelio.meetingshare.R

class AddOptionsDialog(context: Context) : Dialog(context) ,  View.OnClickListener {
    /**
     * Null until setOnItemClickListener is called.
     */
    private var listener:OnOptionClickListener?=null
    init {
        // The content view is set first: setting it lays out a floating dialog's window to wrap
        // its content, which would undo a width set before it. The width is then the full screen
        // width in pixels.
        setContentView(R.layout.dialog_add_condition)
        window.setGravity(Gravity.CENTER)
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrices = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrices)
        val params = window.attributes
        params.width = metrices.widthPixels
        window.attributes = params
        // Every row uses the same included layout, so optionName and optionHint are looked up
        // inside the row view rather than on the dialog.
        findViewById<View>(R.id.singleText)
                .findViewById<TextView>(R.id.optionName)
                .text = context.getString(R.string.singleText)
        findViewById<View>(R.id.singleText)
                .findViewById<TextView>(R.id.optionHint)
                .text = context.getString(R.string.singleTextHint)
        findViewById<View>(R.id.singleText).setOnClickListener(this)

        findViewById<View>(R.id.multipleText)
                .findViewById<TextView>(R.id.optionName)
                .text = context.getString(R.string.multipleText)
        findViewById<View>(R.id.multipleText)
                .findViewById<TextView>(R.id.optionHint)
                .text = context.getString(R.string.multipleTextHint)
        findViewById<View>(R.id.multipleText).setOnClickListener(this)

        findViewById<View>(R.id.singleOptions)
                .findViewById<TextView>(R.id.optionName)
                .text = context.getString(R.string.singleOption)
        findViewById<View>(R.id.singleOptions)
                .findViewById<TextView>(R.id.optionHint)
                .text = context.getString(R.string.singleOptionHint)
        findViewById<View>(R.id.singleOptions).setOnClickListener(this)

        findViewById<View>(R.id.multipleOptions)
                .findViewById<TextView>(R.id.optionName)
                .text = context.getString(R.string.multipleOption)
        findViewById<View>(R.id.multipleOptions)
                .findViewById<TextView>(R.id.optionHint)
                .text = context.getString(R.string.multipleOptionHint)
        findViewById<View>(R.id.multipleOptions).setOnClickListener(this)

        findViewById<View>(R.id.customOptions)
                .findViewById<TextView>(R.id.optionName)
                .text = context.getString(R.string.customOption)
        findViewById<View>(R.id.customOptions)
                .findViewById<TextView>(R.id.optionHint)
                .text = context.getString(R.string.customOptionHint)
        // Only the custom row hides its divider line.
        findViewById<View>(R.id.customOptions)
                .findViewById<View>(R.id.line)
                .visibility = View.GONE
        findViewById<View>(R.id.customOptions).setOnClickListener(this)
        // The dismiss icon closes the dialog without going through onClick, so the listener is
        // never called from it.
        findViewById<ImageView>(R.id.dismiss).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })
    }

    fun setOnItemClickListener(listener: OnOptionClickListener){
        this.listener = listener

    }


    /**
     * Codes sent: single text 2, multiple text 3, single option 4, multiple option 5, custom 8. An
     * id outside these still closes the dialog. Tapping the multiple-options row, for example,
     * calls itemClick(5) and then dismiss().
     */
    override fun onClick(view: View?) {
        when(view!!.id){
            R.id.singleText -> listener!!.itemClick(2)
            R.id.multipleText -> listener!!.itemClick(3)
            R.id.singleOptions -> listener!!.itemClick(4)
            R.id.multipleOptions -> listener!!.itemClick(5)
            R.id.customOptions -> listener!!.itemClick(8)
        }
        // The listener runs before the dialog is dismissed.
        dismiss()
    }

    /**
     * Receives the code of the chosen row.
     */
    interface OnOptionClickListener{
        fun itemClick(id:Int)
    }
}
