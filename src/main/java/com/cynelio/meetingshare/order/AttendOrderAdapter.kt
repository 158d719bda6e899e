/*
 * Shows a list of TobeattendBean.ResultBean orders as rows with order number, image, name, start
 * time, address, order time and a group tag. onCreateViewHolder gives each holder the click
 * listener, so setClickOrderItemListener must be called before the first row is created or the !!
 * throws. The holder reads its item from the adapter's list by layoutPosition, and refreshData and
 * addDatas change that list and rebind every row.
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
import com.cynelio.meetingshare.order.orderbean.TobeattendBean
import com.cynelio.meetingshare.utils.UIUtils

class AttendOrderAdapter(val context: Context,var datas:MutableList<TobeattendBean.ResultBean>):RecyclerView.Adapter<AttendOrderAdapter.AttendOrderViewHolder>() {

    private var clickOrderListener: ClickOrderItemListener? = null

    override fun onBindViewHolder(holder: AttendOrderViewHolder?, position: Int) {
        // The whole list is handed over, and the holder picks its own item by layoutPosition
        // instead of by the position argument.
        holder!!.bind(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): AttendOrderViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.order_attend_item_layout,parent,false)
        return AttendOrderViewHolder(context,view,clickOrderListener!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Replaces the list reference, so later addDatas calls append to the list passed here.
     */
    fun refreshData(datas:MutableList<TobeattendBean.ResultBean>) {
        this.datas = datas
        notifyDataSetChanged()
    }

    fun addDatas(datas:List<TobeattendBean.ResultBean>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun setClickOrderItemListener(clickOrderItemListener: ClickOrderItemListener){
        clickOrderListener = clickOrderItemListener
    }

    interface ClickOrderItemListener {
        fun onClick(bean: TobeattendBean.ResultBean)
    }

    class AttendOrderViewHolder(val context: Context,val view: View,val clickOrderItem:ClickOrderItemListener):RecyclerView.ViewHolder(view) {
        fun bind(datas:List<TobeattendBean.ResultBean>) {
            view.findViewById<TextView>(R.id.orderIdText).text = "订单号:${datas[layoutPosition].orderno}"
            Glide.with(context).load(UIUtils.loadStr(datas[layoutPosition].pic,120,80)).error(R.mipmap.list_def).fallback(R.mipmap.list_def).into(view.findViewById<ImageView>(R.id.orderBgImg))
            view.findViewById<TextView>(R.id.orderActName).text = datas[layoutPosition].name
            view.findViewById<TextView>(R.id.orderActTime).text = datas[layoutPosition].startTimeTxt
            view.findViewById<TextView>(R.id.orderActAddr).text = datas[layoutPosition].address
            view.findViewById<TextView>(R.id.orderCreateTime).text = "下单时间:${datas[layoutPosition].createOrderTime}"
            // Both branches set visibility because a recycled row may still carry the previous
            // item's state; TextUtils.isEmpty treats null and "" alike.
            if (TextUtils.isEmpty(datas[layoutPosition].groupNo)) {
                view.findViewById<ImageView>(R.id.orderActGroupTagIv).visibility = View.GONE
            } else {
                view.findViewById<ImageView>(R.id.orderActGroupTagIv).visibility = View.VISIBLE
            }
            // The item is looked up when the click happens, using the row's position at that
            // moment.
            view.setOnClickListener { clickOrderItem.onClick(datas[layoutPosition]) }
        }
    }
}
