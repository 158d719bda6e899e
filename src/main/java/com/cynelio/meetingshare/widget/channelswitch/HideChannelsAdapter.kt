/*
 * Shows hidden channels as tappable text items inflated from pop_item_channels. A tap passes the
 * channel's bean to the OnChannelAddListener, then removes that bean from datas and animates its
 * removal. datas is the caller's own list object, so the caller sees these removals too.
 */
package com.cynelio.meetingshare.widget.channelswitch

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.bean.SwitchChannelBean

class HideChannelsAdapter(private val context: Context, val datas: MutableList<SwitchChannelBean.ResultBean.HideChannelsBean>?) : RecyclerView.Adapter<HideChannelsAdapter.SwitchChannelsHolder>() {


    private var callBack: OnDragDataCallBack? = null
    private var listener: OnChannelAddListener? = null

    interface OnDragDataCallBack {
        fun onData(channelsBean: SwitchChannelBean.ResultBean.ShowChannelsBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchChannelsHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_item_channels, parent, false)
        return SwitchChannelsHolder(view)
    }

    /**
     * Binding uses position, but the click handler reads holder.layoutPosition only at tap time,
     * so it targets the item's current slot after earlier removals have shifted the list.
     */
    override fun onBindViewHolder(holder: SwitchChannelsHolder, position: Int) {
        holder.bind(datas!![position])
        holder.view.findViewById<View>(R.id.channels_tv).setOnClickListener {
            // The listener must be set before the first tap. It receives the bean before removeAt,
            // because removal would shift the index onto the next item.
            listener!!.onAdd(datas[holder.layoutPosition])
            datas.removeAt(holder.layoutPosition)
            notifyItemRemoved(holder.layoutPosition)
        }
    }

    override fun getItemCount(): Int {
        // datas must be non-null for every adapter call.
        return datas!!.size
    }

    class SwitchChannelsHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private var layoutPos: Int? = 0

        init {
            layoutPos = layoutPosition
        }

        fun bind(channelsBean: SwitchChannelBean.ResultBean.HideChannelsBean) {

            val view = this.view.findViewById<View>(R.id.channels_tv) as TextView
            view.text = channelsBean.name
        }
    }

    interface OnChannelAddListener {
        fun onAdd(hideChannelsBean: SwitchChannelBean.ResultBean.HideChannelsBean)
    }

    fun setOnDragDataCallBack(callBack: OnDragDataCallBack) {
        this.callBack = callBack
    }

    fun setOnChannelAddListener(listener: OnChannelAddListener){
        this.listener = listener
    }
}
