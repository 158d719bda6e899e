/*
 * Builds a centered confirm dialog. Its title, message, optional input field and two button labels
 * are set through chained setters. Each setter looks up a view in the inflated layout and returns
 * the dialog. The constructor inflates the layout before it sizes the window and wires the clicks.
 * A tap on either button reports a code to the registered listener and then dismisses the dialog:
 * 1 for the confirm button and 0 for the cancel button.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.support.annotation.StyleRes
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.widget.AutoClearEditText

class ContentDialog(val activity: Activity, @StyleRes themeResId: Int) : Dialog(activity, themeResId), View.OnClickListener {


    /**
     * Holds the callback passed to setOnContentClickListener. onClick dereferences it with !!, so
     * it has to be registered before either button is tapped.
     */
    private var listener: OnContentClickListener? = null

    /**
     * setContentView runs first because initClick and every setter look up views that exist only
     * after the layout is inflated.
     */
    init {
        setContentView(R.layout.dialog_content_layout)
        initWindow()
        initClick()

    }

    /**
     * 表单提示
     */
    fun isShowEdit(isShow: Boolean): ContentDialog {
        val text: AutoClearEditText = findViewById(R.id.contentEt)
        // GONE takes the input out of the layout, so the views around it close the gap.
        text.visibility = if (isShow) View.VISIBLE else View.GONE
        return this
    }

    fun setTile(title: String): ContentDialog {
        val view: TextView = findViewById(R.id.dialogTitle)
        view.text = title
        return this
    }

    fun setTitleIVisibility(isVisible: Boolean): ContentDialog {
        val view: TextView = findViewById(R.id.dialogTitle)
        // INVISIBLE keeps the title's space in the layout, unlike the GONE used for the content
        // and the input field.
        view.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        return this
    }

    fun setContent(content: String): ContentDialog {
        val view: TextView = findViewById(R.id.dialogContent)
        view.text = content
        return this
    }

    fun setContentSize(textSize: Float): ContentDialog {
        val view: TextView = findViewById(R.id.dialogContent)
        view.textSize = textSize
        return this
    }

    fun setCancelTv(text: String): ContentDialog {
        val view: TextView = findViewById(R.id.cancelTv)
        view.text = text
        return this
    }


    fun setSureTv(text: String): ContentDialog {
        val view: TextView = findViewById(R.id.sureTv)
        view.text = text
        return this
    }


    fun setContentVisible(isVisible: Boolean): ContentDialog {
        val view: TextView = findViewById(R.id.dialogContent)
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
        return this
    }

    fun setLineSpacingMultiplier(mulit: Float): ContentDialog {
        val content: TextView = findViewById(R.id.dialogContent)
        // Extra spacing stays 0 and only the multiplier changes. For example, 1.5 spaces the lines
        // at one and a half times the font's line height.
        content.setLineSpacing(0f, mulit)
        return this
    }


    private fun initWindow() {
        val window = window
        window.setGravity(Gravity.CENTER)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val layoutParameters = window.attributes
        // The width is 80% of the screen width, so a 1080 px wide display gives 864 px, truncated
        // to an Int. The height keeps the value the attributes already hold.
        layoutParameters.width = (0.8 * metrics.widthPixels.toDouble()).toInt()
        // Assigning the attributes back is what makes the window apply the new width.
        window.attributes = layoutParameters
    }

    private fun initClick() {
        findViewById<TextView>(R.id.sureTv).setOnClickListener(this)
        findViewById<TextView>(R.id.cancelTv).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        // Clicks on any other view id are ignored.
        when (v!!.id) {
            R.id.sureTv -> {
                listener!!.onClick(1)
                this.dismiss()

            }
            R.id.cancelTv -> {
                listener!!.onClick(0)
                this.dismiss()

            }

        }

    }

    /**
     * 回调接口
     */
    public fun interface OnContentClickListener {
        /**
         * type is 1 for the confirm button and 0 for the cancel button.
         */
        fun onClick(type: Int)

    }

    fun setOnContentClickListener(listener: OnContentClickListener): ContentDialog {
        this.listener = listener
        return this
    }

}
