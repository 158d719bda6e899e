/*
 * Shows a bottom sheet listing coupons from a MeetingDetailCouponBean, sized to the full screen
 * width and 70% of its height. The constructor builds the list with ActDetailCouponAdapter and
 * forwards each receive tap, with its coupon id, to the listener registered through
 * setReceiveCouponListener. The owner can then refresh the list with updateData and show a message
 * for two seconds with setErrorTip. The close icon and the done text both just dismiss.
 */
package com.cynelio.meetingshare.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.discount.adapter.ActDetailCouponAdapter
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean

class ReceiveCouponDialog(val activity: Activity, val bean: MeetingDetailCouponBean) : Dialog(activity, R.style.TransationDialog) {
    private var actDetailAdapter: ActDetailCouponAdapter? = null
    private var onClickReceiveCouponListener: OnClickReceiveCouponListener? = null
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * dialog.
     */
    private val tipHandler = Handler()

    init {
        setContentView(R.layout.dialog_receive_coupon)
        initWindow()
        initView()
    }

    private fun initWindow() {
        val window = window
        window.setGravity(Gravity.BOTTOM)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Full width, and 70% of the height truncated: a 1080 x 1920 screen gives 1080 x 1344 px.
        val wl = window.attributes
        //设置宽度
        wl.width = displayMetrics.widthPixels
        //高度
        wl.height = (displayMetrics.heightPixels * 0.7).toInt()
        //设置显示位置
        window.attributes = wl
    }

    private fun initView() {
        //优惠劵列表
        var actDetailCouponRecycler = findViewById<View>(R.id.actDetailCouponRecycler) as RecyclerView
        actDetailCouponRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The adapter is built from bean.result at construction time; later data reaches it only
        // through updateData.
        actDetailAdapter = ActDetailCouponAdapter(activity, bean.result)
        findViewById<RecyclerView>(R.id.actDetailCouponRecycler).adapter = actDetailAdapter
        // A receive tap is forwarded only when a listener is registered, and the dialog stays open
        // so the owner can refresh the list or show a tip.
        actDetailAdapter!!.setCouponUserDeleteListener(object : ActDetailCouponAdapter.OnReceiveCouponListener {
            override fun clickReceiveCoupon(couponId: Int) {
                if (onClickReceiveCouponListener != null) {
                    onClickReceiveCouponListener?.onReceiveCoupon(couponId)
                }
            }

        })
        findViewById<View>(R.id.receiveCouponCloseIv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
        findViewById<View>(R.id.receviceCouponDoneTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
            }

        })
    }


    /**
     * 显示提示内容，2秒后隐藏
     */
    fun setErrorTip(content: String) {
        findViewById<View>(R.id.receiveCouponToastTv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.receiveCouponToastTv).text = content
        // Each call replaces any pending hide with a new 2000 ms one, so every message stays
        // visible for its full two seconds.
        tipHandler.removeCallbacksAndMessages(null)
        tipHandler.postDelayed(Runnable {
            findViewById<View>(R.id.receiveCouponToastTv).visibility = View.GONE
        }, 2000)
    }

    fun setReceiveCouponListener(onClickReceiveCouponListener: OnClickReceiveCouponListener) {
        this.onClickReceiveCouponListener = onClickReceiveCouponListener
    }

    //刷新列表
    fun updateData(bean: MeetingDetailCouponBean) {
        // Passes only the result list of the new bean on to the adapter, which carries out the
        // refresh.
        if (actDetailAdapter != null) {
            actDetailAdapter?.updateData(bean.result)
        }
    }

    interface OnClickReceiveCouponListener {
        fun onReceiveCoupon(couponId: Int)
    }

}
