/*
 * Lists received tickets in a RecyclerView, each row inflated from ticket_received_item_layout and
 * filled by its holder from the shared list at its layout position. Fields of each
 * ReceivedBean.ResultBean choose the row's backgrounds, face-capture prompt, status colours and
 * price text. Taps on the row or on its face area go to the ClickItemListener that every holder
 * receives when it is created. refreshData replaces the list, addDatas appends to it, and both
 * redraw all rows.
 */
package com.cynelio.meetingshare.order

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.order.orderbean.ReceivedBean

class ReceivedTicketAdapter(val context: Context, var datas: MutableList<ReceivedBean.ResultBean>) : RecyclerView.Adapter<ReceivedTicketAdapter.AttendOrderViewHolder>() {

    private var clickItemListener: ReceivedTicketAdapter.ClickItemListener? = null


    /**
     * setClickItemListener has to be called before the first holder is created, because the
     * listener is read here with !! and then fixed in each holder. A later call does not reach
     * holders that already exist.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): AttendOrderViewHolder = AttendOrderViewHolder(context, LayoutInflater.from(context).inflate(R.layout.ticket_received_item_layout, parent, false), clickItemListener!!)
    override fun onBindViewHolder(holder: AttendOrderViewHolder?, position: Int) {
        holder!!.bind(datas)
    }

    override fun getItemCount(): Int = datas.size

    class AttendOrderViewHolder(val context: Context, val view: View, val clickItemListener: ReceivedTicketAdapter.ClickItemListener) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bind(datas: List<ReceivedBean.ResultBean>) {
            // Only an isFace equal to 1 shows the face area at the bottom and uses the backgrounds
            // that leave room for it; any other value hides it. Both branches set every property,
            // so a recycled row carries nothing over.
            if (datas[layoutPosition].isFace == 1) {
                view.findViewById<LinearLayout>(R.id.leftActionLayout).setBackgroundResource(R.drawable.crowd_ffffff_left_top_10_bg)
                view.findViewById<RelativeLayout>(R.id.rightTicketLayout).setBackgroundResource(R.mipmap.ticket_bg)
                view.findViewById<RelativeLayout>(R.id.ticketFaceBottomView).visibility = View.VISIBLE
            } else {
                view.findViewById<LinearLayout>(R.id.leftActionLayout).setBackgroundResource(R.drawable.crowd_ffffff_left_10_bg)
                view.findViewById<RelativeLayout>(R.id.rightTicketLayout).setBackgroundResource(R.mipmap.ticket_right_bottom_bg)
                view.findViewById<RelativeLayout>(R.id.ticketFaceBottomView).visibility = View.GONE
            }
            // An empty faceUrl selects the scan icon and the first pair of prompt texts. Any other
            // value selects the success icon and the second pair.
            if (datas[layoutPosition].faceUrl.equals("")) {
                view.findViewById<ImageView>(R.id.scanStatusIv).setImageResource(R.mipmap.icon_order_scan)
                view.findViewById<TextView>(R.id.scanFaceBtn).text = "立即刷脸"
                view.findViewById<TextView>(R.id.receviedTicketTv).text = "人脸验票 快速入场"
            } else {
                view.findViewById<ImageView>(R.id.scanStatusIv).setImageResource(R.mipmap.icon_recongnation_success)
                view.findViewById<TextView>(R.id.scanFaceBtn).text = "重新采集"
                view.findViewById<TextView>(R.id.receviedTicketTv).text = "人脸信息已采集！"
            }
            view.findViewById<TextView>(R.id.ticketActName).text = datas[layoutPosition].meetingName
            view.findViewById<TextView>(R.id.ticketActAddr).text = datas[layoutPosition].address
            view.findViewById<TextView>(R.id.ticketSignName).text = datas[layoutPosition].name
            view.findViewById<TextView>(R.id.ticketSignTel).text = datas[layoutPosition].tel
            // Only this exact status text gets the green background and text colour. Every other
            // status, whatever its wording, is drawn grey.
            if (datas[layoutPosition].signStatusTxt == "未使用") {
                view.findViewById<TextView>(R.id.ticketSignStatus).setBackgroundResource(R.drawable.shape_00c14a_bg)
                view.findViewById<TextView>(R.id.ticketSignStatus).setTextColor(ContextCompat.getColor(context, R.color.color_00C14A))
            } else {
                view.findViewById<TextView>(R.id.ticketSignStatus).setBackgroundResource(R.drawable.shape_dcdfe6_bg)
                view.findViewById<TextView>(R.id.ticketSignStatus).setTextColor(ContextCompat.getColor(context, R.color.color_96959A))
            }
            view.findViewById<TextView>(R.id.ticketSignStatus).text = datas[layoutPosition].signStatusTxt
            // A price of 0.0 shows a fixed label. Otherwise the raw Double is concatenated without
            // extra formatting, so 20.0 appears as "¥20.0".
            if (datas[layoutPosition].price == 0.0) {
                view.findViewById<TextView>(R.id.ticketPrice).text = "免费"
            } else {
                view.findViewById<TextView>(R.id.ticketPrice).text = "¥" + datas[layoutPosition].price
            }
            view.findViewById<TextView>(R.id.ticketName).text = datas[layoutPosition].ticketName
            // Listeners are set again on every bind and read layoutPosition at tap time, so the
            // bean passed out is the row's item when tapped, not when bound.
            view.setOnClickListener {
                if (clickItemListener != null) {
                    clickItemListener.clickItem(datas[layoutPosition])
                }
            }

            view.findViewById<RelativeLayout>(R.id.ticketFaceBottomView).setOnClickListener {
                clickItemListener.clickFaceView(datas[layoutPosition])
            }
        }
    }

    fun refreshData(datas: MutableList<ReceivedBean.ResultBean>) {
        // Unlike addDatas, this adopts the caller's list object itself without copying it. Later
        // changes to that list appear after the next notify.
        this.datas = datas
        notifyDataSetChanged()
    }

    fun addDatas(datas: MutableList<ReceivedBean.ResultBean>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun setClickItemListener(clickItemListener: ReceivedTicketAdapter.ClickItemListener) {
        this.clickItemListener = clickItemListener
    }

    interface ClickItemListener {
        fun clickItem(bean: ReceivedBean.ResultBean)
        fun clickFaceView(bean: ReceivedBean.ResultBean)
    }
}
