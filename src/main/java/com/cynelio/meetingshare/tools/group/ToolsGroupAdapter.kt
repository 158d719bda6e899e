/*
 * Shows a list of tool items, each as a card with a Glide-loaded picture, a name and a formatted
 * ticket price. RecyclerView asks the adapter for rows, and onBindViewHolder passes each item and
 * the current listener to the holder, which fills the views and wires the click. A click reports
 * the item and its position to the OnItemClickListener.
 */
package com.cynelio.meetingshare.tools.group

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.tools.ToolsHomeBean
import com.cynelio.meetingshare.utils.CommonUtils

class ToolsGroupAdapter(private val context: Context, private val datas: List<ToolsHomeBean.ResultBean>)
    : RecyclerView.Adapter<ToolsGroupAdapter.ToolsGroupViewHolder>() {

    /**
     * Stays null until setOnItemClickListener is called, and it is read only when a row is bound.
     */
    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolsGroupViewHolder {
        val view = View.inflate(context, R.layout.tools_item_group, null)
        return ToolsGroupViewHolder(context, view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ToolsGroupViewHolder, position: Int) {
        if (holder == null) throw NullPointerException()
        // The listener is passed by value, so a listener set after a row was bound reaches that
        // row only when it is bound again.
        holder.bindData(datas[position], listener)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class ToolsGroupViewHolder(private val context: Context, private val view: View)
        : RecyclerView.ViewHolder(view) {

        fun bindData(toolsHomeBean: ToolsHomeBean.ResultBean, listener: OnItemClickListener?) {
            Glide.with(context).load(toolsHomeBean.pic).into(view.findViewById<ImageView>(R.id.toolsGroupImage))
            view.findViewById<TextView>(R.id.toolsGroupTitle).text = toolsHomeBean.name
            // The money value goes through CommonUtils.formatMoney and is then inserted into the
            // ticket_price string resource.
            view.findViewById<TextView>(R.id.toolsTicketPrice).text = context.getString(R.string.ticket_price, CommonUtils.formatMoney(toolsHomeBean.money))
            view.setOnClickListener {
                if (listener == null) throw NullPointerException()
                // layoutPosition is read at click time rather than at bind time, so the position
                // reported reflects the current layout.
                listener.onItemClick(toolsHomeBean, layoutPosition)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(data: ToolsHomeBean.ResultBean, position: Int)
    }
}
