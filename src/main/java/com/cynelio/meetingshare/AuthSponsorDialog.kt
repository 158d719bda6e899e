/*
 * Shows a dialog inviting sponsor authentication that ignores outside touches and closes itself
 * after a countdown. The init block inflates the layout, wires the close and invite buttons,
 * creates the handler through initData and queues the first tick. Each tick lowers time, shows the
 * remaining seconds and re-posts itself one second later until time reaches zero, then dismisses.
 */
package com.cynelio.meetingshare

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Message
import android.support.annotation.StyleRes
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

class AuthSponsorDialog(activity: Activity, @StyleRes themeResId: Int) : Dialog(activity, themeResId) {
    var time = 0
    /**
     * Assigned only in initData, which must run before any message is sent.
     */
    private lateinit var mHandler: Handler

    fun initData() {
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)
                if (msg!!.what == 1) {
                    // With time starting at 6, the first tick shows 5s, and the label counts down
                    // to 0s, when the dialog closes, about five seconds after it first appears.
                    time--
                    val tv = findViewById<TextView>(R.id.tv_time)
                    tv.text = time.toString() + "s后关闭"
                    if (time > 0) {
                        this.sendMessageDelayed(this.obtainMessage(1), 1000)
                    } else {
                        this@AuthSponsorDialog.dismiss()
                    }
                }
            }
        }
    }

    init {

        // 绑定View
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_auth_sponsor_layout, null, false)
        this.setContentView(view)
        this.setCanceledOnTouchOutside(false)
        view.background = ColorDrawable(Color.TRANSPARENT)
        view.findViewById<ImageView>(R.id.authSponsorClose).setOnClickListener { dismiss() }
        view.findViewById<ImageView>(R.id.authSponsorInvitedIv).setOnClickListener {
            dismiss()
            val intent = Intent(activity, AuthNowActivity::class.java)
            activity.startActivity(intent)
        }

        // 初始化数据
        initData()

        // sendMessage only queues the tick, so time is already 6 by the time the handler runs it
        // on this looper.
        mHandler.sendMessage(mHandler.obtainMessage(1))
        time = 6
    }
}
