/*
 * Shows a centered update prompt from dialog_update_version, 80 percent of the display wide, that
 * ignores taps outside it. Callers fill the version code and notes through chainable setters,
 * attach an OnClickUpdateListener, and then show it; tapping updateStrTv dismisses the dialog and
 * calls update().
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.cynelio.meetingshare.R

class UpdateVersionDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {

    init {
        setContentView(R.layout.dialog_update_version)
        initWindow()
        initClick()
    }

    private fun initWindow() {
        window.run {
            window.setGravity(Gravity.CENTER)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(displayMetrics)
            val lp = window.attributes
            lp.width = (displayMetrics.widthPixels * 0.8).toInt()
            window.attributes = lp
        }
        // Keeps taps outside the window from closing the prompt, so the user has to act on the
        // update button; back-key cancel is not changed here.
        setCanceledOnTouchOutside(false)
    }

    /**
     * Works right after construction because init has already inflated the layout, and returns
     * this so the setters can be chained.
     */
    fun setVersionCode(versionCode: String): UpdateVersionDialog {
        findViewById<TextView>(R.id.updateVersionCodeTv).text = versionCode
        return this
    }

    fun setVersionContent(versionContent: String): UpdateVersionDialog {
        findViewById<TextView>(R.id.updateVersionContentTv).text = versionContent
        return this
    }

    private fun initClick() {
        findViewById<TextView>(R.id.updateStrTv).setOnClickListener {
            // With no listener set, the tap neither dismisses the dialog nor triggers an update.
            if (null != onClickUpdateListener) {
                // Dismisses before the callback, so any download or screen the listener starts
                // runs with the prompt already closed.
                dismiss()
                onClickUpdateListener!!.update()
            }
        }
    }

    /**
     * Declared after init, so its null initializer runs after the click handler is wired; the
     * handler reads it only at tap time.
     */
    private var onClickUpdateListener: OnClickUpdateListener? = null

    fun setUpdateListener(onClickUpdateListener: OnClickUpdateListener): UpdateVersionDialog {
        this.onClickUpdateListener = onClickUpdateListener
        return this
    }

    /**
     * As a fun interface, it lets Kotlin callers pass a lambda to setUpdateListener instead of an
     * object expression.
     */
    fun interface OnClickUpdateListener {
        fun update()
    }
}
