/*
 * Binds a list of vote entries to RecyclerView rows and forwards row taps to one listener held by
 * the adapter; each row shows a cover image loaded by Glide, a name and an end time. The hosting
 * screen builds the adapter with a first page and appends later pages through addItem. It must set
 * the listener before rows are bound, because each row takes the listener as it stands at bind
 * time.
 */
package com.cynelio.meetingshare.tools.vote.more

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R

class ToolsMoreVoteAdapter(private val context: Context,
                     private val toolsVoteMoreDatas: List<ToolsMoreVoteBean.ResultBean>)
    : RecyclerView.Adapter<ToolsMoreVoteAdapter.ToolsMoreVoteViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolsMoreVoteViewHolder {
        val view=LayoutInflater.from(context).inflate(R.layout.tools_item_more_vote,parent,false)
        return ToolsMoreVoteViewHolder(context,view)
    }

    override fun getItemCount(): Int =toolsVoteMoreDatas.size

    override fun onBindViewHolder(holder: ToolsMoreVoteViewHolder, position: Int) {
        // The holder gets the listener's current value, so rows bound earlier keep whatever
        // listener existed then.
        holder!!.bindData(toolsVoteMoreDatas[position],onVoteClickListener)
    }

    class ToolsMoreVoteViewHolder(private val context: Context,
                                  private val view:View): RecyclerView.ViewHolder(view){
        fun bindData(toolsHomeBean: ToolsMoreVoteBean.ResultBean,
                     onVoteClickListener: OnVoteClickListener?){
            Glide.with(context).load(toolsHomeBean.pic).into(view.findViewById<ImageView>(R.id.toolsVoteImage))
            val titleView = view.findViewById<TextView>(R.id.toolsVoteTitle)
            titleView.text=toolsHomeBean.name

            val timeView = view.findViewById<TextView>(R.id.toolsVoteTime)
            // The end time is passed as the format argument of the vote_limit_time string
            // resource.
            timeView.text = context.getString(R.string.vote_limit_time,toolsHomeBean.endtime)

            view.setOnClickListener {
                // layoutPosition is read when the tap happens, not when the row was bound, so it
                // reflects the row's current position.
                onVoteClickListener!!.onItemClick(toolsHomeBean,layoutPosition)
            }

        }
    }

    fun addItem(datas: List<ToolsMoreVoteBean.ResultBean>) {
        (toolsVoteMoreDatas as MutableCollection<ToolsMoreVoteBean.ResultBean>).addAll(datas)
        this.notifyDataSetChanged()
    }

    private var onVoteClickListener: OnVoteClickListener? =null
    interface OnVoteClickListener {
        fun onItemClick(datas: ToolsMoreVoteBean.ResultBean, layoutPosition: Int)
    }

    fun setOnVoteClickListener(onVoteClickListener: OnVoteClickListener){
        this.onVoteClickListener = onVoteClickListener
    }
}
