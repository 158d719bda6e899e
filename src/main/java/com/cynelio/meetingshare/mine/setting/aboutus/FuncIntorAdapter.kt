/*
 * Lists release entries, one row per entry showing its version number and formatted update time;
 * tapping a row hands that entry to the listener. The adapter keeps the very list it was built
 * with, so addDatas and clearDatas change the caller's list and then redraw every row. A listener
 * must be set through setItemListener before any row binds.
 */
package com.cynelio.meetingshare.mine.setting.aboutus

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.utils.DateUtil
import kotlinx.android.synthetic.main.item_fun_introduce.view.*

/**
 * @Description : 功能介绍
 */
class FuncIntorAdapter(val context: Context, val datas: MutableList<FuncIntroBean.ResultBean>) : RecyclerView.Adapter<FuncIntorAdapter.FuncIntroViewHolder>() {

    private var itemListener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): FuncIntroViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_fun_introduce, parent, false)
        return FuncIntroViewHolder(view)
    }

    override fun getItemCount(): Int = datas.size

    override fun onBindViewHolder(holder: FuncIntroViewHolder?, position: Int) {
        // Every holder gets the same list and listener and picks its own entry by its layout
        // position.
        holder!!.bind(datas, itemListener!!)
    }

    fun addDatas(list: List<FuncIntroBean.ResultBean>) {
        this.datas.addAll(list)
        this.notifyDataSetChanged()
    }

    fun clearDatas() {
        this.datas.clear()
        this.notifyDataSetChanged()
    }

    fun setItemListener(listener: ItemClickListener) {
        this.itemListener = listener
    }

    class FuncIntroViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(datas: List<FuncIntroBean.ResultBean>, listener: ItemClickListener) {
            view.funVerName.text = "版本号" + datas[layoutPosition].clientVersion
            view.funVerTime.text = DateUtil.formatWordTime(datas[layoutPosition].updateTime.toLong())
            // The click reads layoutPosition again at tap time, so it sends the entry at the row's
            // current position rather than one captured when the row was bound.
            view.setOnClickListener {
                listener.clickItem(datas[layoutPosition])
            }
        }
    }

    interface ItemClickListener {
        fun clickItem(bean: FuncIntroBean.ResultBean)
    }

}
