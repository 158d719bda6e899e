/*
 * Shows crowd collect entries in RecyclerView rows inflated from item_colect_layout. The adapter
 * keeps the mutable list passed in and hands each holder the whole list plus the listener, and
 * each holder reads its own entry by layoutPosition. Taps and long presses go to the registered
 * listener, and delItem drops an entry and animates its row away.
 */
package com.cynelio.meetingshare.mine.collect.fragment.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.collect.CrowdCollectBean

class CollectCrowdAdapter(val context: Context,val datas: MutableList<CrowdCollectBean.ResultBeanX.ResultBean>):RecyclerView.Adapter<CollectCrowdAdapter.CollectCrowdHolder>(){
    /**
     * Stays null until setOnItemClickListener is called. Both click handlers dereference it with
     * !!, so it must be set before any row can be tapped.
     */
    private var listener: OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): CollectCrowdHolder {
        val view =LayoutInflater.from(context).inflate(R.layout.item_colect_layout,parent,false)
        return CollectCrowdHolder(view)
    }

    override fun onBindViewHolder(holder: CollectCrowdHolder?, position: Int) {
        // Position is not passed on; bind reads layoutPosition, which equals position while
        // binding.
        holder!!.bind(datas,listener)
    }


    override fun getItemCount(): Int {
        return datas.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener){
        this.listener=listener
    }

    /**
     * Removes the entry before notifying, so the count the RecyclerView reads afterwards already
     * excludes it. An index outside the list throws.
     */
    fun delItem(delActPos: Int) {
        datas.removeAt(delActPos)
        notifyItemRemoved(delActPos)
    }

    class CollectCrowdHolder(var view: View):RecyclerView.ViewHolder(view){

        fun bind(datas: MutableList<CrowdCollectBean.ResultBeanX.ResultBean>, listener: OnItemClickListener?) {
            Glide.with(view.context).load(datas[layoutPosition].pic).into(view.findViewById<ImageView>(R.id.collectIv))
            view.findViewById<TextView>(R.id.collectTitleTv).text=datas[layoutPosition].name
            view.findViewById<TextView>(R.id.collectDateTv).text=view.context.getString(R.string.crowd_left_day,datas[layoutPosition].cfDate)
            view.findViewById<TextView>(R.id.collectAddressTv).text=view.context.getString(R.string.get_money,datas[layoutPosition].money.toString())
            view.setOnClickListener {
                listener!!.onItemClick(datas[layoutPosition].mid,datas[layoutPosition].name,datas[layoutPosition].pic,datas[layoutPosition].type)
            }
            view.setOnLongClickListener {
                listener!!.onItemLongClick(datas[layoutPosition].mid,layoutPosition)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }

    interface OnItemClickListener{
        fun onItemClick(meetingId:Int,name:String,coverUrl:String,type:Int)
        fun onItemLongClick(meetingId: Int, position: Int)
    }
}
