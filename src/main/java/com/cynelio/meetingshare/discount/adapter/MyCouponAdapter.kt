/*
 * Shows the usable-coupon list in a RecyclerView, one item_my_coupon row per entry of datas. datas
 * is the caller's own list, and addItem and clearData change it in place before redrawing. Rows
 * whose isEnable is 1 are greyed out and made unclickable. Taps on a row or on its sponsor text go
 * to the listener set through setOnClickCouponListener, if there is one.
 */
package com.cynelio.meetingshare.discount.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.discount.bean.MyCouponBean
import com.cynelio.meetingshare.utils.Utils
import kotlinx.android.synthetic.main.item_my_coupon.view.*

/**
 * 功能描述: 我的优惠券-可用 适配器类
 */
class MyCouponAdapter(val context: Context, val datas: MutableList<MyCouponBean.ResultBean>) : RecyclerView.Adapter<MyCouponAdapter.MyCouponHolder>() {

    // The holder gets the whole list and picks its own entry by layoutPosition, so the position
    // argument is not used.
    override fun onBindViewHolder(holder: MyCouponHolder?, position: Int) {
        holder!!.bindData(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyCouponHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_coupon, parent, false)
        return MyCouponHolder(view, context)
    }

    inner class MyCouponHolder(val view: View, val context: Context) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        fun bindData(datas: List<MyCouponBean.ResultBean>) {
            // layoutPosition indexes datas directly, so datas must change only through calls that
            // notify the RecyclerView.
            val bean = datas[layoutPosition]
            view.myCouponMoneyTv.text = Utils.decimalFormat(bean.money)
            view.myCouponActNameTv.text = "适用活动 " + bean.name
            view.myCouponNameTv.text = "适用门票 " + bean.ticketName
            view.myCouponTimeTv.text = "使用期限 " + DateFormatUtils.long2YMDString(bean.startTime) + " - " + DateFormatUtils.long2YMDString(bean.endTime)
            // Each branch sets all four properties because a recycled holder may still show the
            // other state from an earlier row.
            if (bean.isEnable == 1) {//不可用
                view.disableCouponLayout.visibility = View.VISIBLE
                view.myCouponLinearLayout.setBackgroundResource(R.drawable.crowd_gradient_d9d9d9_corner_bg)
                view.disableCouponIv.visibility = View.VISIBLE
                // A disabled view does not fire the click listener set below on taps, so greyed
                // coupons cannot be picked.
                view.myCouponLinearLayout.isEnabled = false//false不给点击
            } else {
                view.disableCouponLayout.visibility = View.GONE
                view.myCouponLinearLayout.setBackgroundResource(R.drawable.crowd_gradient_fe794d_corner_bg)
                view.disableCouponIv.visibility = View.GONE
                view.myCouponLinearLayout.isEnabled = true
            }
            // The entry is looked up at tap time, not captured now, so the listener gets the row
            // the holder shows at that moment.
            view.myCouponLinearLayout.setOnClickListener {
                onClickCouponListener?.clickCoupon(datas[layoutPosition])
            }
            // This stays active for greyed coupons too, since only myCouponLinearLayout is
            // disabled.
            view.couponSponsorTv.setOnClickListener {
                onClickCouponListener?.clickSponsor(datas[layoutPosition])
            }
        }
    }

    override fun getItemCount() = datas.size

    fun addItem(datas: List<MyCouponBean.ResultBean>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun clearData() {
        this.datas.clear()
        notifyDataSetChanged()
    }

    // Stays null until setOnClickCouponListener is called, and the safe calls ignore taps until
    // then.
    private var onClickCouponListener: OnClickCouponListener? = null

    interface OnClickCouponListener {
        // 点击使用优惠券
        fun clickCoupon(bean: MyCouponBean.ResultBean)

        // 点击赞助方
        fun clickSponsor(bean: MyCouponBean.ResultBean)
    }

    fun setOnClickCouponListener(onClickCouponListener: OnClickCouponListener) {
        this.onClickCouponListener = onClickCouponListener
    }

}
