/*
 * Shows a list of order tickets in a RecyclerView, one row per ticket with its name, formatted
 * price and count. The adapter inflates item_pay_orderinfo_layout for each holder and hands the
 * whole list to the holder, which picks its own entry by layout position.
 */
package com.cynelio.meetingshare.release.pay.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.signup.h5.bean.PayOrderInfo
import com.cynelio.meetingshare.utils.CommonUtils

class OrderDetailAdapter(val context: Context, val datas: MutableList<PayOrderInfo.ResultBean.OrderTicketsBean>) : RecyclerView.Adapter<OrderDetailAdapter.OrderDetailHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): OrderDetailHolder {
    val view = LayoutInflater.from(context).inflate(R.layout.item_pay_orderinfo_layout, parent, false)
    return OrderDetailHolder(view)
  }

  override fun onBindViewHolder(holder: OrderDetailHolder?, position: Int) {
    // The holder ignores the position argument and indexes datas by its own layoutPosition; a null
    // holder throws at this line.
    holder!!.bind(context, datas)
  }

  override fun getItemCount(): Int {
    return datas.size
  }


  class OrderDetailHolder(val view: View): RecyclerView.ViewHolder(view) {

    fun bind(context: Context, datas: MutableList<PayOrderInfo.ResultBean.OrderTicketsBean>) {
      view.findViewById<TextView>(R.id.orderTicketName).text = datas[layoutPosition].ticketName
      // The price is formatted by CommonUtils.formatMoney before it fills the money_what string
      // resource.
      view.findViewById<TextView>(R.id.orderTicketPrice).text = context.getString(R.string.money_what, CommonUtils.formatMoney(datas[layoutPosition].price) )
      view.findViewById<TextView>(R.id.orderTicketCount).text = datas[layoutPosition].count.toString()
    }

  }
}
