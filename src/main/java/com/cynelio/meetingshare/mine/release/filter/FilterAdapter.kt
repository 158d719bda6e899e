/*
 * Binds each label in datas to a text view and highlights the clicked one as the only selected
 * item. It turns that label into a status code for the listener. Every holder shares one map from
 * position to bound text view, and the click handler uses it to clear all other highlights.
 * Position 0 is highlighted whenever it is bound, which makes it the initial choice.
 */
package com.cynelio.meetingshare.mine.release.filter

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R
import kotlinx.android.synthetic.main.item_filter.view.*

import java.util.HashMap

class FilterAdapter(val activity: Activity, val datas: Array<String>, val filterType: Int) : RecyclerView.Adapter<FilterAdapter.FilterHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): FilterHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_filter, parent, false)
        return FilterHolder(view)
    }

    override fun onBindViewHolder(holder: FilterHolder?, position: Int) {
        // Every bind passes the adapter's current listener and the shared map, so a listener set
        // after creation still reaches holders bound later.
        holder!!.bind(datas, listener, filterTvStatus, filterType)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    private var listener: OnItemClickListener? = null
    /**
     * Keys are layout positions. The click loop reads keys 0 until size, so it expects every
     * position from 0 upward to have been bound.
     */
    private val filterTvStatus = HashMap<Int, TextView>()

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(datas: Array<String>, status: Int)
    }

    class FilterHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(datas: Array<String>, listener: OnItemClickListener?, filterTvStatus: HashMap<Int, TextView>?, filterType: Int) {
            // Registers this text view under its position so later clicks in any holder can reset
            // it.
            filterTvStatus!![layoutPosition] = view.filterTv
            if (layoutPosition == 0) {
                view.filterTv.isSelected = true
                view.filterTv.setTextColor(ContextCompat.getColor(view.context, R.color.colorWhite))
            }
            view.filterTv.text = datas[layoutPosition]
            view.filterTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Clears the selection and colour of every registered label before marking the
                    // tapped one.
                    val size = filterTvStatus.size
                    for (i in 0 until size) {
                        filterTvStatus[i]!!.isSelected = false
                        filterTvStatus[i]!!.setTextColor(ContextCompat.getColor(view.context, R.color.actionBarColor))
                    }
                    view.findViewById<TextView>(R.id.filterTv).setTextColor(ContextCompat.getColor(view.context, R.color.colorWhite))
                    view.findViewById<TextView>(R.id.filterTv).isSelected = true
                    //根据选中的筛选项得到状态值
                    val status = when (datas[layoutPosition]) {
                        "全部" -> -1
                        "未开始" -> 0
                        "活动中" -> 2
                        "已结束" -> 3
                        else -> 0
                    }
                    // The label maps to a status: "全部" gives -1, "活动中" gives 2, and any unmatched
                    // label falls back to 0, as "未开始" does.
                    listener!!.onItemClick(datas, status)
                }
            })
        }
    }
}
