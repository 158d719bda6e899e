package com.cynelio.meetingshare.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.bean.MsgInfoListBean

/**
 *  系统消息列表的RecyclerView的适配器
 */
class MsgSystemItemAdapter(
    val context: Context,
    val datas: MutableList<MsgInfoListBean.ResultBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    companion object {
        val NORMAL_ITEM = 0
        var BOTTOM_ITEM = 1
            private set
    }

    /**
     * Same mapping as the message list: type 1 is the bottom row, everything else is a normal row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (datas[position].type) {
            0 -> NORMAL_ITEM
            1 -> BOTTOM_ITEM
            else -> NORMAL_ITEM
        }
    }

    /**
     * 添加数据到集合当中
     */
    fun addDatas(datas: List<MsgInfoListBean.ResultBean>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * 清空集合中所有的数据
     */
    fun clearDatas() {
        this.datas.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == NORMAL_ITEM) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_system_msg_layout, parent, false)
            return MsgSystemViewHolder(view)
        }

        if (viewType == BOTTOM_ITEM) {
            val view =
                LayoutInflater.from(context).inflate(
                    R.layout.item_home_news_bottom_action,
                    parent, false
                )
            return MsgSystemBottomViewHolder(view)
        }
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_system_msg_layout, parent, false)
        return MsgSystemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (getItemViewType(position) == NORMAL_ITEM) {
            (holder as MsgSystemViewHolder).bindData(datas)
        }
    }

    //系统消息适配器的 ItemViewHolder
    inner class MsgSystemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * System rows show the content field as their name; the title is not used.
         */
        fun bindData(datas: MutableList<MsgInfoListBean.ResultBean>) {
            view.findViewById<TextView>(R.id.systemMsgNameTv).text =
                    datas[layoutPosition].content
            view.findViewById<TextView>(R.id.systemMsgTimeTv).text =
                    datas[layoutPosition].time
            //是否已读
            if (datas[layoutPosition].status == 0) {
                view.findViewById<View>(R.id.systemMsgReadStatus).visibility = View.VISIBLE
            } else {
                view.findViewById<View>(R.id.systemMsgReadStatus).visibility = View.GONE
            }

            // Unlike the message list, the listener is dereferenced even when it is null, so a
            // listener must be set before any row can be clicked.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    Log.i("fxg", "setOnClick")
                    if (onItemClickListener != null) {
                        Log.i("fxg", "onItemClickListener != null")
                    }
                    onItemClickListener!!.onClickItemListener(datas[layoutPosition])
                }
            })
        }
    }

    inner class MsgSystemBottomViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnItemClickListener {
        fun onClickItemListener(bean: MsgInfoListBean.ResultBean)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

}
