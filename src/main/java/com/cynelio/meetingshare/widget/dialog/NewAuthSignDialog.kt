/*
 * Collects a phone number in a centred dialog and hands it to a listener when confirmed. The
 * constructor inflates the layout, sizes the window and wires the confirm and cancel buttons, plus
 * a watcher on the input field. The watcher enables the confirm button and gives it a new
 * background once the text reaches 11 characters. The confirm click checks the length again and
 * shows a toast if it is not exactly 11; otherwise it passes the text on and dismisses.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.utils.ToastUtils

class NewAuthSignDialog(act: Activity) : Dialog(act, R.style.TransationDialog) {
    private var onBtnClickListener: OnBtnClickListener? = null

    init {
        setContentView(R.layout.dialog_new_auth_sign)
        initWindow()
        initClick()
    }

    private fun initWindow() {
        val window = window
        window.setGravity(Gravity.CENTER)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Width is 80% of the screen width, truncated: 1080 px gives 864 px.
        val wl = window.attributes
        //设置宽度
        wl.width = (displayMetrics.widthPixels * 0.8).toInt()
        //设置显示位置
        window.attributes = wl
    }

    private fun initClick() {
        var authTv = findViewById<View>(R.id.authSignTv) as TextView
        authTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var authEt = findViewById<View>(R.id.authSignPhoneEt) as EditText
                var phoneStr = authEt.text.toString()
                // Only emptiness and length are tested. For example, a 10-character entry shows
                // the toast and keeps the dialog open, while any 11-character entry passes.
                if (TextUtils.isEmpty(phoneStr) || phoneStr.length != 11) {
                    ToastUtils.showToast("请输入手机号")
                } else {
                    if (onBtnClickListener != null) {
                        // The listener receives the entered text before dismiss is called; with no
                        // listener the dialog simply closes.
                        onBtnClickListener?.clickAuthBtn(phoneStr)
                    }
                    dismiss()

                }

            }

        })

        var cancelTv = findViewById<View>(R.id.cancelAuthTv) as TextView
        cancelTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()

            }

        })

        var phoneEt = findViewById<View>(R.id.authSignPhoneEt) as EditText
        phoneEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var phoneNum = phoneEt.text.toString()
                // Runs after every edit; reaching exactly 11 characters enables the confirm button
                // and swaps its background.
                if (phoneNum.length == 11) {
                    var newAuthTv = findViewById<View>(R.id.authSignTv) as TextView
                    newAuthTv.isEnabled = true
                    findViewById<View>(R.id.authSignTv).setBackgroundResource(R.drawable.crowd_4398ff_20_bg)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    fun setOnBtnClickListener(onBtnClickListener: OnBtnClickListener): NewAuthSignDialog {

        this.onBtnClickListener = onBtnClickListener

        return this
    }

    interface OnBtnClickListener {
        fun clickAuthBtn(phone: String)
    }
}
