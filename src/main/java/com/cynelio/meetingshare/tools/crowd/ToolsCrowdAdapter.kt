/*
 * Fills a RecyclerView with ToolsHomeBean.ResultBean rows. Each row shows a Glide-loaded picture,
 * a name and a percent value, which appears both on a progress bar and as text. The adapter stores
 * the click listener and passes it to each holder when that holder is bound. Each holder then
 * installs a click handler that reports the item and its position.
 */
package com.cynelio.meetingshare.tools.crowd

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.tools.ToolsHomeBean

/**
 * <h1>ToolsCrowdAdapter</h1><br/>
 * 工具众筹路书adapter
 */
class ToolsCrowdAdapter(private val context: Context, private val datas: List<ToolsHomeBean.ResultBean>) : RecyclerView.Adapter<ToolsCrowdAdapter.ToolsCrowdViewHolder>() {

    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolsCrowdViewHolder {
        val view = View.inflate(context, R.layout.tools_item_crowd, null)
        return ToolsCrowdViewHolder(context, view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ToolsCrowdViewHolder, position: Int) {
        // Holders receive the listener that is set at bind time, so rows bound before
        // setOnItemClickListener keep a null listener until they are bound again.
        holder!!.bindData(datas[position], listener)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(data: ToolsHomeBean.ResultBean, position: Int)
    }

    class ToolsCrowdViewHolder(private val context: Context, private val view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(toolsHomeBean: ToolsHomeBean.ResultBean, listener: OnItemClickListener?) {
            Glide.with(context).load(toolsHomeBean.pic).into(view.findViewById<ImageView>(R.id.toolsCrowdImage))
            view.findViewById<TextView>(R.id.toolsCrowdTitle).text = toolsHomeBean.name
            // The percent goes straight into progress; for example, a percent of 45 sets progress
            // to 45 and the text to "45%".
            view.findViewById<ProgressBar>(R.id.toolsCrowdProgressBar).progress = toolsHomeBean.percent
            view.findViewById<TextView>(R.id.toolsCrowdProgress).text = "${toolsHomeBean.percent}%"

            view.setOnClickListener {
                // layoutPosition is read when the click happens, so it gives the row's current
                // position even if items moved after binding.
                listener!!.onItemClick(toolsHomeBean, layoutPosition)
            }
        }

    }
}
