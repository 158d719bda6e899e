/*
 * Shows a RecyclerView list of coupons from MyCouponBean rows, filling each card with the amount,
 * the activity name, the ticket name and a start-to-end validity range. onBindViewHolder passes
 * the whole list, and the holder reads its own row by layoutPosition. addItem appends and
 * clearData empties; both change the list given to the constructor and redraw every row.
 */
package com.cynelio.meetingshare.discount.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.discount.bean.CouponSettingListBean
import com.cynelio.meetingshare.discount.bean.MyCouponBean
import com.cynelio.meetingshare.utils.Utils

class MyUsedCouponAdapter(val context: Context,val datas: MutableList<MyCouponBean.ResultBean>) : RecyclerView.Adapter<MyUsedCouponAdapter.MyCouponHolder>() {
    override fun onBindViewHolder(holder: MyCouponHolder?, position: Int) {
        // The position argument goes unused; bindData indexes the list with layoutPosition.
        holder!!.bindData(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyCouponHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_coupon_used, parent, false)
        return MyCouponHolder(view,context)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    inner class MyCouponHolder(val view: View, val context: Context) : RecyclerView.ViewHolder(view) {
        fun bindData(datas: List<MyCouponBean.ResultBean>) {
            val bean = datas[layoutPosition]
            view.findViewById<TextView>(R.id.myUsedCouponMoneyTv).text =  Utils.decimalFormat(bean.money)
            view.findViewById<TextView>(R.id.myUsedCouponActNameTv).text ="适用活动 ${bean.name}"
            view.findViewById<TextView>(R.id.myUsedCouponNameTv).text ="适用门票 ${bean.ticketName}"
            // Both ends of the range go through long2YMDString, so the start and end dates share
            // one format.
            view.findViewById<TextView>(R.id.myUsedCouponTimeTv).text ="使用期限 ${DateFormatUtils.long2YMDString(bean.startTime)} - ${DateFormatUtils.long2YMDString(bean.endTime)}"
        }
    }

    private var onClickSelectListener:OnClickSelectListener?=null

    fun setOnClickSelectListener(onClickSelectListener:OnClickSelectListener){
        this.onClickSelectListener = onClickSelectListener
    }

    /**
     * Appends rather than replaces, so loading a fresh first page without calling clearData first
     * keeps the old rows above the new ones.
     */
    fun addItem(datas: List<MyCouponBean.ResultBean>){
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun clearData(){
        this.datas.clear()
        notifyDataSetChanged()
    }

    interface OnClickSelectListener{
        fun disableCoupon(bean:CouponSettingListBean.ResultBean,position:Int)
    }
}
