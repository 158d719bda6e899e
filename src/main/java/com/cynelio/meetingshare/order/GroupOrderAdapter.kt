/*
 * Shows a list of group-buy orders in a RecyclerView, one row per order, with its number, image,
 * name, time, address, creation time, group tag and status. The adapter owns a mutable list of
 * ResultBean items: refreshData swaps in a new list and addDatas appends to it, and both redraw
 * every row. Each holder is created with the adapter's click listener and reads its item through
 * layoutPosition, both when binding and when clicked. setClickItemListener must be called before
 * the list first lays out rows, because onCreateViewHolder dereferences the listener with !!.
 */
package com.cynelio.meetingshare.order

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.order.orderbean.GroupItemDetailBean
import com.cynelio.meetingshare.utils.UIUtils

/**
 *   拼团订单
 */
class GroupOrderAdapter(
    val context: Context,
    var datas: MutableList<GroupItemDetailBean.ResultBean>
) : RecyclerView.Adapter<GroupOrderAdapter.GroupOrderViewHolder>() {

    /**
     * Stays null until setClickItemListener runs, and onCreateViewHolder throws on null, so set it
     * before the adapter is attached.
     */
    private var clickItemListener: ClickItemListener? = null

    /**
     * 刷新数据
     */
    fun refreshData(datas: MutableList<GroupItemDetailBean.ResultBean>) {
        this.datas.clear()
        // The passed list is kept by reference, not copied, so later changes the caller makes to
        // it appear after the next notify.
        this.datas = datas
        notifyDataSetChanged()
    }

    /**
     * Appends at the end and then redraws every row, not only the added range.
     */
    fun addDatas(datas: List<GroupItemDetailBean.ResultBean>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun setClickItemListener(clickItemListener: ClickItemListener) {
        this.clickItemListener = clickItemListener
    }

    /**
     * The listener is captured when the holder is created, so replacing the adapter's listener
     * later does not reach holders that already exist.
     */
    class GroupOrderViewHolder(
        val context: Context, val view: View,
        val clickItemListener: ClickItemListener
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Gets the whole list and picks its item by layoutPosition rather than by the position
         * onBindViewHolder received.
         */
        fun bind(datas: List<GroupItemDetailBean.ResultBean>) {

            view.findViewById<TextView>(R.id.orderIdText).text = "订单号:${datas[layoutPosition].orderno}"
            // If the load fails or the model is null, Glide shows list_def instead.
            Glide.with(context).load(UIUtils.loadStr(datas[layoutPosition].pic, 120, 80))
                .error(R.mipmap.list_def)
                .fallback(R.mipmap.list_def)
                .into(view.findViewById<ImageView>(R.id.orderBgImg))
            view.findViewById<TextView>(R.id.orderActName).text = datas[layoutPosition].name
            view.findViewById<TextView>(R.id.orderActTime).text = datas[layoutPosition].startTimeTxt
            view.findViewById<TextView>(R.id.orderActAddr).text = datas[layoutPosition].address
            view.findViewById<TextView>(R.id.orderCreateTime).text =
                "下单时间:${datas[layoutPosition].createOrderTime}"

            // TextUtils.isEmpty treats both null and "" as empty, so the group tag shows only when
            // groupNo has text.
            if (TextUtils.isEmpty(datas[layoutPosition].groupNo)) {
                view.findViewById<ImageView>(R.id.orderActGroupTagIv).visibility = View.GONE
            } else {
                view.findViewById<ImageView>(R.id.orderActGroupTagIv).visibility = View.VISIBLE
            }

            // Only WAIT_GROUP and OUT_GROUP show a styled status; any other value hides the
            // status label.
            if (datas[layoutPosition].groupStatus == "WAIT_GROUP") {
                view.findViewById<TextView>(R.id.orderStatusTv).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.orderStatusTv).text = "待成团"
                view.findViewById<TextView>(R.id.orderStatusTv)
                    .setTextColor(ContextCompat.getColor(context, R.color.color_FF9144))
                view.findViewById<TextView>(R.id.orderStatusTv)
                    .setBackgroundResource(R.drawable.crowd_ff9144_stroke_bg)
            } else if (datas[layoutPosition].groupStatus == "OUT_GROUP") {
                view.findViewById<TextView>(R.id.orderStatusTv).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.orderStatusTv).text = "拼团失败"
                view.findViewById<TextView>(R.id.orderStatusTv)
                    .setTextColor(ContextCompat.getColor(context, R.color.color_999))
                view.findViewById<TextView>(R.id.orderStatusTv)
                    .setBackgroundResource(R.drawable.crowd_999_stroke_bg)
            } else {
                view.findViewById<TextView>(R.id.orderStatusTv).visibility = View.GONE
            }
            view.setOnClickListener {
                // layoutPosition is read when the click happens, so the item reported is the one
                // at the row's current position.
                clickItemListener.onClickItem(datas[layoutPosition])
            }
        }
    }

    override fun onBindViewHolder(holder: GroupOrderViewHolder?, position: Int) {
        // The position argument is unused, and holder is forced non-null with !!.
        holder!!.bind(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): GroupOrderViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.order_attend_item_layout, parent, false)
        // Throws a NullPointerException here if setClickItemListener was never called.
        return GroupOrderViewHolder(context, view, clickItemListener!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }


    interface ClickItemListener {
        fun onClickItem(bean: GroupItemDetailBean.ResultBean)
    }
}
