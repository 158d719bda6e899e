package com.cynelio.meetingshare.order

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.order.orderbean.TicketDetailBean

class TicketFillInfoAdapter(val context: Context,var datas:MutableList<TicketDetailBean.ResultBean.ListBean>):RecyclerView.Adapter<TicketFillInfoAdapter.TicketFillInfoViewholder>(){
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): TicketFillInfoViewholder =
            TicketFillInfoViewholder(context,LayoutInflater.from(context).inflate(R.layout.item_ticket_fill_info_layout,parent,false))

    override fun onBindViewHolder(holder: TicketFillInfoViewholder?, position: Int) {
        holder!!.bind(datas)
    }

    override fun getItemCount(): Int = datas.size

    class TicketFillInfoViewholder(val context: Context, val view: View):RecyclerView.ViewHolder(view){
        fun bind(datas:List<TicketDetailBean.ResultBean.ListBean>){
            view.findViewById<TextView>(R.id.fillInfoName).text = datas[layoutPosition].fieldName
            if (datas[layoutPosition].answer!=null&&!TextUtils.isEmpty(datas[layoutPosition].answer)){
                if (datas[layoutPosition].type==5||datas[layoutPosition].type==8){
                    if (datas[layoutPosition].answer.contains("\$\$")){
                        val replace = datas[layoutPosition].answer.replace("\$\$","\n")
                        view.findViewById<TextView>(R.id.fillInfoAnswer).text = replace
                    }else{
                        view.findViewById<TextView>(R.id.fillInfoAnswer).text = datas[layoutPosition].answer
                    }
                }else{
                    view.findViewById<TextView>(R.id.fillInfoAnswer).text = datas[layoutPosition].answer
                }
                if (datas[layoutPosition].fieldName=="性别"){
                    if (datas[layoutPosition].answer=="2"){
                        view.findViewById<TextView>(R.id.fillInfoAnswer).text = "女"
                    }else if (datas[layoutPosition].answer=="1"){
                        view.findViewById<TextView>(R.id.fillInfoAnswer).text = "男"
                    }
                }
            }else{
                view.findViewById<TextView>(R.id.fillInfoAnswer).text = "无"
            }
        }
    }
}
