/*
 * Shows the expired-coupon list in a RecyclerView, one item_my_coupon_expired row per entry of
 * datas. datas is the caller's own list, and addItem and clearData change it in place and then
 * redraw every row. The binding only fills in text and sets no click listener, so the rows are
 * display-only.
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
import com.cynelio.meetingshare.discount.bean.CouponSettingListBean
import com.cynelio.meetingshare.discount.bean.MyCouponBean
import com.cynelio.meetingshare.utils.Utils
import kotlinx.android.synthetic.main.item_my_coupon_expired.view.*

/**
 * 功能描述: 我的优惠券-已过期 适配器类
 */
class MyExpiredCouponAdapter(val context: Context, val datas: MutableList<MyCouponBean.ResultBean>) : RecyclerView.Adapter<MyExpiredCouponAdapter.MyCouponHolder>() {

    // The holder picks its own entry by layoutPosition, so the position argument is not used.
    override fun onBindViewHolder(holder: MyCouponHolder?, position: Int) {
        holder!!.bindData(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyCouponHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_coupon_expired, parent, false)
        return MyCouponHolder(view, context)
    }

    inner class MyCouponHolder(val view: View, val context: Context) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        fun bindData(datas: List<MyCouponBean.ResultBean>) {
            // layoutPosition indexes datas directly, so the list must change only through addItem
            // or clearData, which notify the RecyclerView.
            val bean = datas[layoutPosition]
            view.myExpiredCouponMoneyTv.text = Utils.decimalFormat(bean.money)
            view.myExpiredCouponActNameTv.text = "适用活动 " + bean.name
            view.myExpiredCouponNameTv.text = "适用门票 " + bean.ticketName
            // Both timestamps go through the same formatter and are joined as "start - end".
            view.myExpiredCouponTimeTv.text = "使用期限 " + DateFormatUtils.long2YMDString(bean.startTime) + " - " + DateFormatUtils.long2YMDString(bean.endTime)
        }
    }

    override fun getItemCount() =datas.size

    // Appends to the end, for example a further page, and redraws all rows, not just the added
    // range.
    fun addItem(datas: List<MyCouponBean.ResultBean>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun clearData() {
        this.datas.clear()
        notifyDataSetChanged()
    }

    private var onClickSelectListener: OnClickSelectListener? = null

    interface OnClickSelectListener {
        fun disableCoupon(bean: CouponSettingListBean.ResultBean, position: Int)
    }

    fun setOnClickSelectListener(onClickSelectListener: OnClickSelectListener) {
        this.onClickSelectListener = onClickSelectListener
    }

}
