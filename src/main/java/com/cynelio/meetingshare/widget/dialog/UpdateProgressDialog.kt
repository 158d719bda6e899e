/*
 * Shows a centered dialog from dialog_update_progress, 80 percent of the display wide, that cannot
 * be closed by touching outside it. A caller can attach an OnClickUpdateListener through a
 * chainable setter, but initClick wires no views, so the listener is never called from this class.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import com.cynelio.meetingshare.R

class UpdateProgressDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {

    init {
        setContentView(R.layout.dialog_update_progress)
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
        // Keeps taps outside the window from closing the dialog; back-key cancel is controlled
        // separately by setCancelable and is left unchanged here.
        setCanceledOnTouchOutside(false)
    }

    /**
     * Declared after init and initialized to null after init has run; init does not read it.
     */
    private var onClickUpdateListener: OnClickUpdateListener? = null

    /**
     * Returns this for chaining with show(); a later call replaces the earlier listener.
     */
    fun setUpdateListener(onClickUpdateListener: OnClickUpdateListener): UpdateProgressDialog {
        this.onClickUpdateListener = onClickUpdateListener
        return this
    }

    private fun initClick() {
    }

    interface OnClickUpdateListener {
        fun update()
    }
}
