/*
 * Shows a centered dialog with the withdrawal amount and the fee taken, and hands each password
 * change from a PasswordInputView to an optional listener. The constructor sets the layout, sizes
 * the window and wires the clicks, so the setters can look up their views as soon as the dialog
 * exists. Each setter returns the dialog so calls can be chained before show(). With no listener
 * registered, typed passwords are ignored.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.PasswordInputView

class WithDrawDialog(activity: Activity) : Dialog(activity, R.style.TransationDialog) {
    private var getWdPwdListener: IgetWdPwd? = null

    init {
        // This must run before initWindow and initClick, because every findViewById cast below
        // needs a view from this layout.
        setContentView(R.layout.dialog_withdraw)
        initWindow()
        initClick()
    }

    private fun initWindow() {
        val window = window
        window.setGravity(Gravity.CENTER)
        val m = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = DisplayMetrics()
        m.defaultDisplay.getMetrics(d)
        val p = window.attributes
        // dialog takes 80% of the screen width
        p.width = (d.widthPixels * 0.8).toInt()
        // The width only takes effect once the changed attributes are written back to the window.
        window.attributes = p

    }

    fun setWdCash(cash: Double): WithDrawDialog {
        val view = findViewById(R.id.wdCashTv) as TextView
        // The amount goes through Utils.decimalFormat before the currency sign is prepended.
        view.text = "¥" + Utils.decimalFormat(cash)
        return this
    }

    fun setwdServiceCash(serviceCash: Double): WithDrawDialog {
        val view = findViewById(R.id.wdServiceTv) as TextView
        // The fee is concatenated without formatting, so 2.0 is shown as "2.0" after the label.
        view.text = "已扣除手续费" + serviceCash
        return this
    }

    private fun initClick() {
        (findViewById(R.id.wdCloseRl) as RelativeLayout).setOnClickListener { dismiss() }
        (findViewById(R.id.withdrawPwdEt) as PasswordInputView).setOnPasswordChangedListener(object : PasswordInputView.onPasswordChangedListener {
            // This is called on each password change and forwards it only when a listener has been
            // set.
            override fun passwordChange(s: String?) {
                if (getWdPwdListener != null) {
                    getWdPwdListener!!.getPwd(s!!)
                }
            }

            override fun setPasswordChanged() {

            }

        })
    }

    interface IgetWdPwd {
        fun getPwd(pwd: String)
    }

    /**
     * A later call replaces the earlier listener, because only one is kept.
     */
    fun setIgetWdPwdListener(pwdListener: IgetWdPwd): WithDrawDialog {
        this.getWdPwdListener = pwdListener
        return this
    }
}
