/*
 * Shows a list of ticket coupons as RecyclerView rows and lets the user tick or untick them. The
 * adapter supplies the rows, and each holder fills its row from one coupon at bind time. Selection
 * state lives in each coupon's isSelected flag, so it survives rebinding. Taps report back through
 * OnSelectCouponListener, and addItem replaces the whole list and redraws it.
 */
package com.cynelio.meetingshare.discount.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean
import com.cynelio.meetingshare.utils.Utils

/**
 * isUsable is fixed for the whole adapter: every row is drawn either as a selectable coupon or as
 * a greyed-out, disabled one.
 */
class MySelectCouponAdapter(val context: Context, val datas: MutableList<SingleTicketBean.ResultBean.TicketCouponsBean>, val isUsable: Boolean) : RecyclerView.Adapter<MySelectCouponAdapter.MySelectCouponHolder>() {

    /**
     * Stays null until setOnSelectCouponListener is called, so taps before that still flip
     * isSelected and the icon but report to no one.
     */
    private var onSelectCouponListener:OnSelectCouponListener? = null

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Hands the whole list to the holder, which picks its own coupon by layoutPosition.
     */
    override fun onBindViewHolder(holder: MySelectCouponHolder?, position: Int) {
        holder!!.bindData(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MySelectCouponHolder {
        return MySelectCouponHolder(LayoutInflater.from(context).inflate(R.layout.item_my_select_coupon, parent, false), context)
    }

    /**
     * Replaces the contents of the list the adapter was built with, in place, and then redraws
     * every row.
     */
    fun addItem(datas: List<SingleTicketBean.ResultBean.TicketCouponsBean>){
        Log.e("fxg","this.datas.size:"+this.datas.size)
        this.datas.clear()
        Log.e("fxg","this.datas.size:"+this.datas.size)
        this.datas.addAll(datas)
        Log.e("fxg","this.datas.size:"+this.datas.size)
        notifyDataSetChanged()
    }

    fun setOnSelectCouponListener(onSelectCouponListener: OnSelectCouponListener){
        this.onSelectCouponListener = onSelectCouponListener
    }

    /**
     * An inner class, so it can read isUsable and onSelectCouponListener from the adapter.
     */
    inner class MySelectCouponHolder(val view: View, val context: Context):RecyclerView.ViewHolder(view){
        fun bindData(datas: MutableList<SingleTicketBean.ResultBean.TicketCouponsBean>){
            val bean = datas[layoutPosition]
            // Usable rows get the coloured background, hide the disabled overlay and show the
            // checkbox, whose icon follows bean.isSelected. The text fields are filled the same
            // way in both branches.
            if (isUsable) {
                view.findViewById<LinearLayout>(R.id.selectCouponLinearLayout).setBackgroundResource(R.drawable.crowd_gradient_fe794d_corner_bg)
                view.findViewById<RelativeLayout>(R.id.disableSelectCouponLayout).visibility = View.GONE
                view.findViewById<TextView>(R.id.selectCouponMoneyTv).text = Utils.decimalFormat(bean.money)
                view.findViewById<TextView>(R.id.selectCouponActNameTv).text = "\u9002\u7528\u6d3b\u52a8 " + bean.meetingName
                view.findViewById<TextView>(R.id.selectCouponNameTv).text = "\u9002\u7528\u95e8\u7968 " + bean.ticketName
                // Each label is a fixed prefix plus the coupon's value, and the validity period is
                // startTime and endTime formatted by DateFormatUtils.long2YMDString.
                view.findViewById<TextView>(R.id.selectCouponTimeTv).text = "\u4f7f\u7528\u671f\u9650 " + DateFormatUtils.long2YMDString(bean.startTime) + " - " + DateFormatUtils.long2YMDString(bean.endTime)
                view.findViewById<ImageView>(R.id.selectCouponIv).visibility = View.VISIBLE
                if(bean.isSelected){
                    view.findViewById<ImageView>(R.id.selectCouponIv).setImageResource(R.mipmap.icon_checkbox_select_coupon_pre)
                }else{
                    view.findViewById<ImageView>(R.id.selectCouponIv).setImageResource(R.mipmap.icon_checkbox_select_coupon_nor)
                }
            }else {
                // Disabled rows get the grey background, show the overlay and hide the checkbox.
                // They still get the click listener below.
                view.findViewById<LinearLayout>(R.id.selectCouponLinearLayout).setBackgroundResource(R.drawable.crowd_gradient_d9d9d9_corner_bg)
                view.findViewById<RelativeLayout>(R.id.disableSelectCouponLayout).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.selectCouponIv).visibility = View.GONE
                view.findViewById<TextView>(R.id.selectCouponMoneyTv).text = Utils.decimalFormat(bean.money)
                view.findViewById<TextView>(R.id.selectCouponActNameTv).text = "\u9002\u7528\u6d3b\u52a8 " + bean.meetingName
                view.findViewById<TextView>(R.id.selectCouponNameTv).text = "\u9002\u7528\u95e8\u7968 " + bean.ticketName
                view.findViewById<TextView>(R.id.selectCouponTimeTv).text = "\u4f7f\u7528\u671f\u9650 " + DateFormatUtils.long2YMDString(bean.startTime) + " - " + DateFormatUtils.long2YMDString(bean.endTime)
            }

            // The listener captures this bind's bean and list, so it acts on the coupon the row
            // showed when it was last bound.
            view.findViewById<RelativeLayout>(R.id.selectCouponRelayout).setOnClickListener {

                val hasSelect = bean.isSelected
                // Unticking is never limited: it clears the flag, swaps the icon and reports the
                // coupon.
                if(hasSelect){
                    bean.isSelected = false
                    view.findViewById<ImageView>(R.id.selectCouponIv).setImageResource(R.mipmap.icon_checkbox_select_coupon_nor)
                    onSelectCouponListener?.selectCoupon(bean)
                }else{
                    // count coupons already selected for the same ticket
                    val ticketName = bean.ticketName
                    // Counts every selected coupon in the list with the same ticketName, which can
                    // include coupons in other rows. Coupons that share a ticket name therefore
                    // share one limit.
                    var total = 0
                    val size = datas.size
                    for (i in 0 until size){
                        if(datas[i].ticketName == ticketName && datas[i].isSelected){
                            total++
                        }
                    }
                    // The limit is the tapped coupon's selectNum. For example, with selectNum 2:
                    // one coupon already ticked gives total 1, so this one is ticked; two already
                    // ticked gives total 2, so the else branch runs.
                    if(total < bean.selectNum){
                        bean.isSelected = true
                        view.findViewById<ImageView>(R.id.selectCouponIv).setImageResource(R.mipmap.icon_checkbox_select_coupon_pre)
                        onSelectCouponListener?.selectCoupon(bean)
                    }else{
                        // selection limit for this ticket reached
                        onSelectCouponListener?.unSelectCoupon()
                        onSelectCouponListener?.selectCoupon(bean)
                    }
                }
            }
        }

    }

    /**
     * Implemented by the screen that hosts the list and registered through
     * setOnSelectCouponListener.
     */
    interface OnSelectCouponListener{
        fun selectCoupon(couponsBean: SingleTicketBean.ResultBean.TicketCouponsBean)
        fun unSelectCoupon()
    }
}
