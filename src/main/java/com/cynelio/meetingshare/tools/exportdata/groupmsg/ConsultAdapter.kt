/*
 * Shows consult messages in a RecyclerView, one row per item with a round avatar loaded by Glide,
 * the message text and its time. The adapter keeps the caller's list itself rather than a copy. So
 * addData, addItem and setDataList change that list and then redraw every row. Each holder reads
 * its own item from the list by its layout position.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R

import de.hdodenhof.circleimageview.CircleImageView

class ConsultAdapter(val context: Context, val data: MutableList<InformationInitBean.ResultBean>) :
        RecyclerView.Adapter<ConsultAdapter.ConsultViewHolder>() {
    override fun onBindViewHolder(holder: ConsultViewHolder, position: Int) {
        // The whole list is passed, and the holder picks its item by layoutPosition rather than by
        // the position argument.
        holder!!.bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsultViewHolder {
        return ConsultViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_consult_info, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun addData(datas: MutableList<InformationInitBean.ResultBean>){
        // New items go in front of the existing ones. Three rows plus a batch of two puts the
        // batch at positions 0 and 1 and moves the old rows to 2 to 4.
        data.addAll(0,datas)
        notifyDataSetChanged()
    }

    fun addItem(dataItem: InformationInitBean.ResultBean) {
        data.add(dataItem)
        notifyDataSetChanged()
    }

    fun setDataList(datas: MutableList<InformationInitBean.ResultBean>) {
        data.clear()
        data.addAll(datas)
        notifyDataSetChanged()
    }
    class ConsultViewHolder(val context: Context, val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(data: MutableList<InformationInitBean.ResultBean>) {
            Glide.with(context).load(data[layoutPosition].avatar).into(view.findViewById<CircleImageView>(R.id.iv_avatar))
            view.findViewById<TextView>(R.id.tv_msgContent).text = data[layoutPosition].content
            view.findViewById<TextView>(R.id.tv_msgTime).text = data[layoutPosition].time
        }
    }
}
