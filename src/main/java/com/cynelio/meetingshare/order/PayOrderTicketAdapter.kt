/*
 * Shows the ticket lines of an order awaiting payment in a RecyclerView. Each row inflates
 * item_pay_order_ticket, and its holder fills in the name, price, count and an optional coupon
 * line from the shared list at its layout position. refreshData swaps in a new list and addDatas
 * appends to the current one, and both redraw every row with notifyDataSetChanged.
 */
package com.cynelio.meetingshare.order

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.order.orderbean.OrderDetailBean
import com.cynelio.meetingshare.order.orderbean.TobePaidBean
import com.cynelio.meetingshare.utils.Utils

/**
 * 待付款订单票券列表
 */
class PayOrderTicketAdapter(val context: Context,var datas:MutableList<OrderDetailBean.ResultBean.MyticketStatsBean.MyticketStatsDtlsBean>):RecyclerView.Adapter<PayOrderTicketAdapter.PayOrderTicketViewHolder>() {
    private var clickItemListener: PayOrderTicketAdapter.ClickItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): PayOrderTicketViewHolder =
            PayOrderTicketViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_pay_order_ticket, parent, false))


    override fun onBindViewHolder(holder: PayOrderTicketViewHolder?, position: Int) {
        // The holder gets the whole list rather than one item, and picks its own row through
        // layoutPosition.
        holder!!.bind(datas)
    }

    override fun getItemCount(): Int = datas.size

    class PayOrderTicketViewHolder(val context: Context, val view: View) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bind(datas: List<OrderDetailBean.ResultBean.MyticketStatsBean.MyticketStatsDtlsBean>) {
            view.findViewById<TextView>(R.id.pay_ticketNameTxt).text = datas[layoutPosition].ticketName
            view.findViewById<TextView>(R.id.pay_ticketPriceTxt).text = "¥" + Utils.doubleTrans(datas[layoutPosition].price)
            view.findViewById<TextView>(R.id.pay_ticketNumTxt).text = "x" + datas[layoutPosition].buyCount
            // Rows are recycled, so the coupon line is set in both branches. A row that once
            // showed a discount must be hidden again when the next item has exactly 0.0 off. For
            // example, a discountMoney of 5.0 shows the coupon text with 5.0 passed through
            // Utils.doubleTrans, while 0.0 hides the line.
            if (datas[layoutPosition].discountMoney == 0.0) {
                view.findViewById<TextView>(R.id.ticketCouponMoneyTv).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.ticketCouponMoneyTv).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.ticketCouponMoneyTv).text = "优惠券 -¥" + Utils.doubleTrans(datas[layoutPosition].discountMoney)
            }
        }
    }
    /**
     * Empties the list currently held unless it is the given one, then adopts the given list object
     * as the backing data. Any other holder of the old list sees it empty.
     */
    fun refreshData(datas:MutableList<OrderDetailBean.ResultBean.MyticketStatsBean.MyticketStatsDtlsBean>) {
        // The identity check matters because clearing the list when the same object is passed back
        // would empty the very list being adopted.
        if (this.datas !== datas) this.datas.clear()
        this.datas = datas
        notifyDataSetChanged()
    }

    fun addDatas(datas: MutableList<OrderDetailBean.ResultBean.MyticketStatsBean.MyticketStatsDtlsBean>) {
        // Items are appended to whatever list object is held, so a caller that passed that list in
        // sees the added items too.
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }
    fun setClickItemListener(clickItemListener: PayOrderTicketAdapter.ClickItemListener) {
        this.clickItemListener = clickItemListener
    }

    interface ClickItemListener {
        fun onClickItem(bean: TobePaidBean.ResultBean)
    }

}
