/*
 * Binds team information items into rows that show a time, a title and a cover image loaded with
 * Glide, and reports row taps to a listener. setListData swaps the whole list and triggers a full
 * redraw. Each holder receives the complete list plus the current listener and picks out its own
 * item by layoutPosition.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R

/**
* 团队列表适配器
**/
class PlTeamMsgAdapter(val context: Context, var data: MutableList<SystemMsgBean.ResultBean>) : RecyclerView.Adapter<PlTeamMsgAdapter.MySystemMsgViewHolder>() {
    /**
     * Null until setOnClickItemListener is called; a row bound while it is null keeps ignoring
     * taps until it is bound again, because bind captures the value it is given.
     */
    private var mOnClickItemListener: OnClickItemListener? = null

    override fun onBindViewHolder(holder: MySystemMsgViewHolder, position: Int) {
        // Passes the whole list; the holder indexes it itself by layoutPosition.
        holder!!.bind(data, mOnClickItemListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySystemMsgViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_pl_team_layout, parent, false)
        return MySystemMsgViewHolder(context, view)
    }

    override fun getItemCount(): Int {
        return data.size
    }



    class MySystemMsgViewHolder(val context: Context, val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(data: MutableList<SystemMsgBean.ResultBean>, onCLickItemListener: OnClickItemListener?) {
            view.findViewById<TextView>(R.id.tv_plcreTime).text = data[layoutPosition].time
            view.findViewById<TextView>(R.id.tv_plTitle).text = data[layoutPosition].title
            Glide.with(context).load(data[layoutPosition].cover).into(view.findViewById<ImageView>(R.id.iv_plPic))

            // Each bind installs a fresh click listener, replacing the one a recycled view had for
            // its previous item.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (onCLickItemListener != null)
                        // layoutPosition is read at tap time, so the reported item is the one the
                        // row currently shows; a row that moved from position 3 to 2 reports
                        // data[2].
                        onCLickItemListener.clickItem(data[layoutPosition])
                }
            })
        }
    }


    fun setListData(datas: MutableList<SystemMsgBean.ResultBean>) {
        // Keeps the caller's list reference rather than a copy, so later changes the caller makes
        // appear on the next notify.
        this.data = datas
        notifyDataSetChanged()
    }

    fun setOnClickItemListener(onCLickItemListener: OnClickItemListener) {
        this.mOnClickItemListener = onCLickItemListener
    }

    interface OnClickItemListener {
        fun clickItem(sysDetail: SystemMsgBean.ResultBean)
    }

}
