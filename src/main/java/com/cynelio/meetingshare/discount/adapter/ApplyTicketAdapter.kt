/*
 * Shows ticket types as a single-choice list and reports the one the user taps. The list and the
 * selected ticket id tid are fixed when the adapter is built, and there is no method to update
 * them. Each holder finds its bean by layoutPosition and fills in the sale period, name, price,
 * remaining count and sign-up count. It shows the checked icon on the row whose tid matches. A tap
 * checks that row's icon and passes its bean to the listener set with setOnClickSelectListener.
 */
package com.cynelio.meetingshare.discount.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.Utils

class ApplyTicketAdapter(val context: Context, val datas: List<ApplyTicketBean.ResultBean>, val tid: Int) : RecyclerView.Adapter<ApplyTicketAdapter.ApplyTicketViewHolder>() {
    override fun onBindViewHolder(holder: ApplyTicketViewHolder?, position: Int) {
        holder!!.bindData(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ApplyTicketViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.item_apply_ticket, parent, false)
        return ApplyTicketViewHolder(view, context)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    inner class ApplyTicketViewHolder(val view: View, val context: Context) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bindData(datas: List<ApplyTicketBean.ResultBean>) {
            view.findViewById<TextView>(R.id.aTicketTimeTv).text = "售票时间：${DateUtil.formatTimeDotType(datas[layoutPosition].beginTime)}-${DateUtil.formatTimeDotType(datas[layoutPosition].endTime)}"
            view.findViewById<TextView>(R.id.aTicketNameTv).text = datas[layoutPosition].ticketName
            view.findViewById<TextView>(R.id.aTicketPriceTv).text = "¥${Utils.decimalFormat(datas[layoutPosition].price)}"
            // A count of -1 shows the unlimited text, and any other value is shown as it is; for
            // example, 5 shows "剩余：5张".
            view.findViewById<TextView>(R.id.aTicketRemainTv).text = "剩余：${if (datas[layoutPosition].remainCount == -1) "无限" else datas[layoutPosition].remainCount}张"
            view.findViewById<TextView>(R.id.aTicketSignedTv).text = "已报名：${datas[layoutPosition].applyCount}人"

            // The checked icon comes only from the tid given to the constructor, so after a rebind
            // the checked row is that one, not the row tapped last.
            if(datas[layoutPosition].tid == tid) {
                view.findViewById<ImageView>(R.id.aTicketCheckIv).setImageResource(R.mipmap.icon_checkbox_coupon_pre)
            }else{
                view.findViewById<ImageView>(R.id.aTicketCheckIv).setImageResource(R.mipmap.icon_checkbox_coupon_nor)
            }

            // The tap only changes this row's icon; other rows keep their icon until they are
            // bound again. The bean is read at tap time through layoutPosition.
            view.setOnClickListener {
                view.findViewById<ImageView>(R.id.aTicketCheckIv).setImageResource(R.mipmap.icon_checkbox_coupon_pre)
                if(onClickSelectListener != null){
                    Log.e("fxg", "tid:" + datas[layoutPosition].tid)
                    onClickSelectListener!!.select(datas[layoutPosition])
                }
            }
            // The icon has its own click handler that does the same as the row handler, so tapping
            // the icon alone also selects the row.
            view.findViewById<ImageView>(R.id.aTicketCheckIv).setOnClickListener {
                view.findViewById<ImageView>(R.id.aTicketCheckIv).setImageResource(R.mipmap.icon_checkbox_coupon_pre)
                if(onClickSelectListener != null){
                    Log.e("fxg", "tid:" + datas[layoutPosition].tid)
                    onClickSelectListener!!.select(datas[layoutPosition])
                }
            }
        }
    }

    /**
     * This listener is null until set, and while it is null a tap changes the icon but reports
     * nothing.
     */
    private var onClickSelectListener: OnClickSelectListener?= null
    interface OnClickSelectListener{
        fun select(bean: ApplyTicketBean.ResultBean)
    }
    fun setOnClickSelectListener(onClickSelectListener: OnClickSelectListener){
        this.onClickSelectListener = onClickSelectListener
    }
}
