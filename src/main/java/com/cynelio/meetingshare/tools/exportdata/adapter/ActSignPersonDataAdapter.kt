/*
 * Shows one row per order entry: name, phone, ticket name, a sign status label and colour, and a
 * coupon icon before the ticket name when a coupon was used. onCreateViewHolder inflates the row
 * layout. onBindViewHolder passes the whole list, and the holder picks its own entry by layout
 * position. ActSignUpDataAdapter creates these adapters for its nested lists.
 */
package com.cynelio.meetingshare.tools.exportdata.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.tools.exportdata.ActDataBean
import kotlinx.android.synthetic.main.item_act_person_data.view.*

class ActSignPersonDataAdapter(val context: Context, val datas: MutableList<ActDataBean.ResultBean.OrderMsgListBean>)
    : RecyclerView.Adapter<ActSignPersonDataAdapter.ActSignUpDataViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActSignUpDataViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_act_person_data, parent, false)
        return ActSignUpDataViewHolder(context, view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ActSignUpDataViewHolder, position: Int) {
        // The holder gets the whole list rather than the position argument and indexes it itself.
        holder!!.bind(datas)
    }

    class ActSignUpDataViewHolder(val context: Context, val view: View): RecyclerView.ViewHolder(view){

        fun bind(datas: MutableList<ActDataBean.ResultBean.OrderMsgListBean>){
            // layoutPosition must be a valid index into datas, so datas and the adapter's item
            // count must agree.
            val bean = datas[layoutPosition]
            view.adSUNameIv.text = bean.name
            view.adSUPhoneIv.text = bean.tel
            view.adSUTNameIv.text = bean.ticketName
            // signStatus 0 gets the first label and colour_FF9144; any other value, not just 1,
            // gets the second label and colour_4398FF.
            view.adSUStatusIv.text = if(bean.signStatus == 0) "未使用" else "已使用"
            view.adSUStatusIv.setTextColor(
                    if(bean.signStatus == 0) ContextCompat.getColor(context, R.color.color_FF9144)
                    else ContextCompat.getColor(context, R.color.color_4398FF)
            )
            if(bean.isUseCoupon){
                val drawable = context.resources.getDrawable(R.mipmap.tag_quan)
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size first.
                drawable.setBounds(0, 0,drawable.minimumWidth, drawable.minimumHeight)
                view.adSUTNameIv.setCompoundDrawables(drawable,null,null,null)
            }else {
                // Recycled holders may still carry the icon from an earlier entry, so it is
                // cleared explicitly.
                view.adSUTNameIv.setCompoundDrawables(null,null,null,null)
            }
        }
    }
}
