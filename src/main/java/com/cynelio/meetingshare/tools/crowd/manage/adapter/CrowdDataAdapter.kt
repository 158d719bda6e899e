/*
 * Shows one row per crowd-data entry in a RecyclerView with its name, its amount formatted as
 * money, its supporter count and a marker shown only for type 0. Every holder receives the whole
 * list and picks its own entry by layoutPosition when it binds.
 */
package com.cynelio.meetingshare.tools.crowd.manage.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.tools.crowd.manage.CrowdDataBean
import com.cynelio.meetingshare.utils.CommonUtils

class CrowdDataAdapter(val context: Context, val datas: List<CrowdDataBean.ResultBean>) : RecyclerView.Adapter<CrowdDataAdapter.CrowdDataHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrowdDataHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_crowd_data, parent, false)
        return CrowdDataHolder(view)
    }

    override fun onBindViewHolder(holder: CrowdDataHolder, position: Int) {
        // Passes the whole list rather than one item, and the holder indexes it with its
        // layoutPosition instead of the position argument.
        holder!!.bind(datas)
    }

    override fun getItemCount(): Int = datas.size

    class CrowdDataHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(datas: List<CrowdDataBean.ResultBean>) {
            view.findViewById<TextView>(R.id.crowdDataNameTv).text = datas[layoutPosition].name
            // The amount goes through CommonUtils.formatMoney and is then placed into the rmb
            // format string.
            view.findViewById<TextView>(R.id.crowdDataPriceTv).text = view.context.getString(R.string.rmb, CommonUtils.formatMoney(datas[layoutPosition].money))
            view.findViewById<TextView>(R.id.crowdDataCountTv).text = datas[layoutPosition].supportNum.toString()
            // Type 0 shows the crowdDataNoPrivate view. Any other type hides it with GONE, so it
            // takes no space in the row.
            view.findViewById<TextView>(R.id.crowdDataNoPrivate).visibility = if (datas[layoutPosition].type == 0) View.VISIBLE else View.GONE
        }
    }

}
