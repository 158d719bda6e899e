/*
 * Shows waiting group-ticket rows, each with the leader's avatar and nickname, how many people are
 * still needed and a live countdown. Countdown finishes and join taps are passed to the listener
 * given through setOnClickGroupListener. Holders take that listener when they are created, so it
 * must be set before the list first lays out. Each holder owns one countdown: a new bind cancels
 * the old one and starts another, and recycling cancels it.
 */
package com.cynelio.meetingshare.release.action.adapter

import android.content.Context
import android.os.CountDownTimer
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.action.bean.GroupTicketWaitListBean
import com.cynelio.meetingshare.utils.GroupTicketimerUtils

import kotlinx.android.synthetic.main.item_wait_group_ticket.view.*

class GroupTicketWaitedAdapter(val context: Context, val datas: MutableList<GroupTicketWaitListBean.ResultBean>)
    : RecyclerView.Adapter<GroupTicketWaitedAdapter.GroupTicketWaitedViewHolder>() {


    private var onClickJoinGroupListener: OnClickJoinGroupListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): GroupTicketWaitedViewHolder {

        val view: View = LayoutInflater.from(context).inflate(R.layout.item_wait_group_ticket, parent, false)
        // The !! throws if no listener was set before the RecyclerView creates holders, and a
        // listener set later reaches only holders created after that.
        return GroupTicketWaitedViewHolder(view, context, onClickJoinGroupListener!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: GroupTicketWaitedViewHolder?, position: Int) {
        // bind gets the whole list and picks its row by layoutPosition instead of using the
        // position argument.
        holder!!.bind(datas)
    }

    override fun onViewRecycled(holder: GroupTicketWaitedViewHolder?) {
        super.onViewRecycled(holder)
        // Cancelling here keeps a countdown whose row has left the screen from still writing into
        // the view or calling timeFinish.
        holder!!.timer?.cancel()
    }


   class GroupTicketWaitedViewHolder(val view: View, val context: Context, val onGroupListener: OnClickJoinGroupListener) : RecyclerView.ViewHolder(view) {

        // Countdown of the row this holder shows now, cancelled when the holder is bound again
        // or recycled.
        var timer: CountDownTimer? = null

        fun bind(datas: List<GroupTicketWaitListBean.ResultBean>) {
            var bean = datas[layoutPosition]
            Glide.with(context).load(bean.leadAvatar).into(view.adGroupItemLeadIv)
            view.adGroupItemSignNameTv.setText(bean.leaderNickname)
            // For requireNum 3 this shows "还差3人".
            view.adGroupItemSignNumTv.setText("还差" + bean.requireNum.toString() + "人")
            // A new countdown is built and started on every bind, after the one from an earlier
            // bind of this holder is stopped, so a recycled row runs only its own timer.
            timer?.cancel()
            // The started timer is kept in the holder so the next bind or onViewRecycled can
            // cancel it.
            timer = GroupTicketimerUtils(view.adGroupItemTimeTv, bean.groupCountDown, 1000, false)
                    .setOnFinishListener(object : GroupTicketimerUtils.FinishListener {
                        override fun countDownFinish() {
                            onGroupListener.timeFinish()
                        }
                    }).start()

            view.adGroupItemJoinTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The click handler is replaced on every bind, so a tap reports the bean of
                    // the row shown now.
                    onGroupListener.clickJoinGroup(bean)
                }
            })

        }
    }

    fun addDatas(data: List<GroupTicketWaitListBean.ResultBean>) {
        datas.addAll(data)
        // Appends and rebinds every visible row, which restarts each visible countdown from its
        // bean's groupCountDown.
        notifyDataSetChanged()
    }

    fun setOnClickGroupListener(clickGroupListener: OnClickJoinGroupListener) {
        this.onClickJoinGroupListener = clickGroupListener
    }

    interface OnClickJoinGroupListener {
        fun timeFinish()
        fun clickJoinGroup(bean: GroupTicketWaitListBean.ResultBean)
    }
}
