/*
 * Shows crowd items in a RecyclerView. Each row loads the item's picture with Glide, shows its
 * name, and fills both a progress bar and a percent label from the same percent value. addItem
 * appends a page to the shared list. One click listener, set through setOnItemClickListener, is
 * handed to every row when it binds.
 */
package com.cynelio.meetingshare.tools.crowd.more

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R

class ToolsMoreCrowdAdapter(private val context: Context, private val datas: MutableList<ToolsMoreCrowdBean.ResultBean>) : RecyclerView.Adapter<ToolsMoreCrowdAdapter.ToolsMoreCrowdViewHolder>() {

    private var listener: ToolsMoreCrowdAdapter.OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolsMoreCrowdViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.tools_item_more_crowd, parent, false)
        return ToolsMoreCrowdViewHolder(context, view)
    }

    override fun getItemCount(): Int = datas.size

    /**
     * Each row captures the listener that is current when it binds, so a listener set later
     * reaches only rows bound after that.
     */
    override fun onBindViewHolder(holder: ToolsMoreCrowdViewHolder, position: Int) = holder!!.bindData(datas[position], listener)

    fun addItem(toolsCrowdMoreDatas: MutableList<ToolsMoreCrowdBean.ResultBean>) {
        // New items go after the existing ones, so loading page 1 and then page 2 shows both pages
        // in order. notifyDataSetChanged then rebinds every visible row.
        datas.addAll(toolsCrowdMoreDatas)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ToolsMoreCrowdAdapter.OnItemClickListener) {
        this.listener = listener
    }

    class ToolsMoreCrowdViewHolder(private val context: Context, private val view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(toolsHomeBean: ToolsMoreCrowdBean.ResultBean, listener: ToolsMoreCrowdAdapter.OnItemClickListener?) {
            Glide.with(context).load(toolsHomeBean.pic).into(view.findViewById<ImageView>(R.id.toolsCrowdImage))
            view.findViewById<TextView>(R.id.toolsCrowdTitle).text = toolsHomeBean.name
            // percent feeds the bar directly, so it is measured against the bar's max, and the
            // label below shows 45 as "45%".
            view.findViewById<ProgressBar>(R.id.toolsCrowdProgressBar).progress = toolsHomeBean.percent
            view.findViewById<TextView>(R.id.toolsCrowdProgress).text = toolsHomeBean.percent.toString() + "%"
            // layoutPosition is read at click time, not at bind time.
            view.setOnClickListener { listener?.onItemClick(toolsHomeBean, layoutPosition) }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(result: ToolsMoreCrowdBean.ResultBean, position: Int)
    }
}
