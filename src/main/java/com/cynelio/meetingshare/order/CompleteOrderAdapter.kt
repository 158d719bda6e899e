/*
 * Shows a list of CompleteBean.ResultBean orders as rows with order number, image, name, start
 * time, address and a group tag, keeping the order creation time hidden. Each holder gets the
 * click listener when it is created, so setClickOrderItemListener has to run before the first row
 * is made or the !! throws. Binding and clicks read the item from the adapter's list by
 * layoutPosition; refreshData swaps that list and addDatas appends to it, and both rebind every
 * row.
 */
package com.cynelio.meetingshare.order

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.order.orderbean.CompleteBean
import com.cynelio.meetingshare.utils.UIUtils

class CompleteOrderAdapter(val context: Context,var datas:MutableList<CompleteBean.ResultBean>):RecyclerView.Adapter<CompleteOrderAdapter.CompleteOrderViewHolder>() {

    private var clickOrderListener:ClickOrderItemListener? = null

    override fun onBindViewHolder(holder: CompleteOrderViewHolder?, position: Int) {
        // Passes the whole list; the holder selects its item by layoutPosition, not by position.
        holder!!.bind(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): CompleteOrderViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.order_complete_item_layout,parent,false)
        return CompleteOrderViewHolder(context,view,clickOrderListener!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun refreshData(datas:MutableList<CompleteBean.ResultBean>) {
        this.datas = datas
        notifyDataSetChanged()
    }
    
    /**
     * Appends to whatever list refreshData or the constructor last set, so the caller's list
     * object is changed too.
     */
    fun addDatas(datas:List<CompleteBean.ResultBean>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun setClickOrderItemListener(clickOrderItemListener: ClickOrderItemListener){
        clickOrderListener = clickOrderItemListener
    }

    interface ClickOrderItemListener {
        fun onClick(bean: CompleteBean.ResultBean)
    }

    class CompleteOrderViewHolder(val context: Context,val view: View,val clickOrderItemListener: ClickOrderItemListener):RecyclerView.ViewHolder(view) {

        fun bind(datas:List<CompleteBean.ResultBean>) {
            view.findViewById<TextView>(R.id.complete_orderIdText).text = "订单号:${datas[layoutPosition].orderno}"
            // Glide shows R.mipmap.list_def when loading fails (error) or when the value to load
            // is null (fallback).
            Glide.with(context).load(UIUtils.loadStr(datas[layoutPosition].pic,120,80)).error(R.mipmap.list_def).fallback(R.mipmap.list_def).into(view.findViewById<ImageView>(R.id.complete_orderBgImg))
            view.findViewById<TextView>(R.id.complete_orderActName).text = datas[layoutPosition].name
            view.findViewById<TextView>(R.id.complete_orderActTime).text = datas[layoutPosition].startTimeTxt
            view.findViewById<TextView>(R.id.complete_orderActAddr).text = datas[layoutPosition].address
            //隐藏下单时间
            view.findViewById<TextView>(R.id.complete_orderCreateTime).visibility = View.GONE
            // Set in both branches because a reused row keeps the previous item's tag visibility.
            if (TextUtils.isEmpty(datas[layoutPosition].groupNo)) {
                view.findViewById<ImageView>(R.id.orderActGroupTagIv).visibility = View.GONE
            } else {
                view.findViewById<ImageView>(R.id.orderActGroupTagIv).visibility = View.VISIBLE
            }
            // The item is fetched at click time by the row's current layoutPosition.
            view.setOnClickListener { view ->
                clickOrderItemListener?.let {
                    it.onClick(datas[layoutPosition]) }
            }
        }
    }
}
