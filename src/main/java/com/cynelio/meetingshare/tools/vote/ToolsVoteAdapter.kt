/*
 * Shows a list of vote items in a RecyclerView, each row built from a ResultBean: a cover image
 * loaded with Glide, the name and an end-time line. Clicks on a row go to the listener registered
 * through setOnItemClickListener, along with that row's bean and position. The adapter works
 * directly on the list passed to its constructor, so addItem appends to the caller's list and then
 * redraws every row.
 */
package com.cynelio.meetingshare.tools.vote

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.tools.ToolsHomeBean.ResultBean

/**
 * The list is kept by reference, so items appended with addItem also appear in the caller's list.
 */
class ToolsVoteAdapter(private val context: Context, private val toolsVoteMoreDatas: MutableList<ResultBean>) : RecyclerView.Adapter<ToolsVoteAdapter.ToolsVoteViewHolder>() {
    /**
     * Null until setOnItemClickListener runs, and each row captures whatever value it holds when
     * that row is bound.
     */
    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolsVoteAdapter.ToolsVoteViewHolder {
        // The row is inflated without a parent, and RecyclerView attaches it itself.
        val view = View.inflate(context, R.layout.tools_item_vote, null)
        return ToolsVoteViewHolder(context,view)
    }

    override fun getItemCount(): Int {
        return toolsVoteMoreDatas.size
    }

    override fun onBindViewHolder(holder: ToolsVoteAdapter.ToolsVoteViewHolder, position: Int) {
        holder!!.bindData(toolsVoteMoreDatas!![position], listener)
    }

    fun addItem(datas: MutableList<ResultBean>) {
        toolsVoteMoreDatas!!.addAll(datas!!)
        // This rebinds every row, not just the appended range, so it costs more on long lists.
        notifyDataSetChanged()
    }

    class ToolsVoteViewHolder(private val context: Context,private val view: View) : RecyclerView.ViewHolder(view) {

        fun bindData(toolsHomeBean: ResultBean, listener: OnItemClickListener?) {
            Glide.with(context).load(toolsHomeBean!!.pic).into(view.findViewById<ImageView>(R.id.toolsVoteImage))
            with(view.findViewById<TextView>(R.id.toolsVoteTitle)){text = toolsHomeBean.name}
            with(view.findViewById<TextView>(R.id.toolsVoteTime)){
                // The end time is put into the vote_limit_time string resource as its format
                // argument.
                text = context.getString(R.string.vote_limit_time,toolsHomeBean.endtime)
            }
            // The position is read from layoutPosition at click time, so it follows later moves
            // rather than the index used when binding.
            view.setOnClickListener { listener!!.onItemClick(toolsHomeBean,layoutPosition)}
        }

    }

    /**
     * 设置条目的监听事件
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(data: ResultBean, position: Int)
    }


}
