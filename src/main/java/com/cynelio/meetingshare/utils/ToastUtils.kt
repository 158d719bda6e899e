/*
 * Shows short toasts with the application context, so they are not tied to any activity. showToast
 * and show reuse one shared toast, so a new message replaces the text of the current one instead
 * of queuing behind it. showGravityToast instead makes a fresh centred toast on every call.
 */
package com.cynelio.meetingshare.utils

import android.view.Gravity
import android.widget.Toast

import com.cynelio.meetingshare.base.PenglaiApplication

class ToastUtils {

    companion object {
        private var toast: Toast? = null

        @JvmStatic
        fun showToast(text: String?) {
            if (toast == null) {
                toast = Toast.makeText(PenglaiApplication.singleInstance, text, Toast.LENGTH_SHORT)
            }
            toast!!.setText(text)
            toast!!.show()
        }

        @JvmStatic
        fun show(content: String?) {
            if (toast == null) {
                toast = Toast.makeText(PenglaiApplication.singleInstance, content, Toast.LENGTH_SHORT)
            } else {
                toast!!.setText(content)
            }
            toast!!.show()
        }

        fun showGravityToast(text: String) {
            val mToast = Toast.makeText(PenglaiApplication.singleInstance, text, Toast.LENGTH_SHORT)
            mToast.setGravity(Gravity.CENTER, 0, 0)
            mToast.show()
        }
    }

}
