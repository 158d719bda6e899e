package com.cynelio.meetingshare.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.bean.MsgInfoListBean
import com.cynelio.meetingshare.widget.RoundAngleImageView

/**
 *  消息列表的RecyclerView的适配器
 */
class MsgPenglaiItemAdapter(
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
     * The data type picks the layout: 0 gives a message row, 1 the bottom action row, and any
     * other value falls back to a message row.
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
        // Items are appended after the existing ones; the whole list is redrawn, so even an empty
        // list triggers a full refresh.
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * 清空集合中所有的数据
     */
    fun clearDatas() {
        this.datas.clear()
    }

    /**
     * Any view type other than NORMAL_ITEM or BOTTOM_ITEM still gets a message row, matching the
     * fallback in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == NORMAL_ITEM) {
            val view =
                LayoutInflater.from(context).inflate(
                    R.layout.item_penglai_msg_layout,
                    parent, false
                )
            return MsgPenglaiViewHolder(view)
        }

        if (viewType == BOTTOM_ITEM) {
            val view =
                LayoutInflater.from(context).inflate(
                    R.layout.item_home_news_bottom_action,
                    parent, false
                )
            return MsgPenglaiBottomViewHolder(view)
        }
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_penglai_msg_layout, parent, false)
        return MsgPenglaiViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Bottom rows have nothing to bind; only message rows are filled in here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (getItemViewType(position) == NORMAL_ITEM) {
            (holder as MsgPenglaiViewHolder).bindData(datas)
        }
    }

    //消息列表的 ViewHolder
    inner class MsgPenglaiViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Reads the row through layoutPosition rather than a passed index, so the item is looked
         * up from the holder's current position each time.
         */
        fun bindData(datas: MutableList<MsgInfoListBean.ResultBean>) {
            //标题
            view.findViewById<TextView>(R.id.penglaiMsgNameTv).text =
                    datas[layoutPosition].title
            //封面
            if (TextUtils.isEmpty(datas[layoutPosition].cover)) {
                view.findViewById<RelativeLayout>(R.id.penglaiMsgPicLayout).visibility = View.GONE
            } else {
                view.findViewById<RelativeLayout>(R.id.penglaiMsgPicLayout).visibility = View.VISIBLE
                Glide.with(context).load(datas[layoutPosition].cover)
                    .fallback(R.mipmap.pl_team_def)
                    .error(R.mipmap.pl_team_def).into(view.findViewById<RoundAngleImageView>(R.id.penglaiMsgPicIv))
            }
            //简介
            if (TextUtils.isEmpty(datas[layoutPosition].content)) {
                view.findViewById<TextView>(R.id.interactMsgContentTv).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.interactMsgContentTv).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.interactMsgContentTv).text =
                        datas[layoutPosition].content
            }
            //时间
            view.findViewById<TextView>(R.id.penglaiMsgTimeTv).text =
                    datas[layoutPosition].time
            //是否已读
            if (datas[layoutPosition].status == 0) {
                view.findViewById<View>(R.id.penglaiMsgReadStatus).visibility = View.VISIBLE
            } else {
                view.findViewById<View>(R.id.penglaiMsgReadStatus).visibility = View.GONE
            }

            // The listener is optional here; a click with no listener set does nothing.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (onItemClickListener != null) {
                        onItemClickListener!!.onClickItem(datas[layoutPosition])
                    }
                }
            })
        }
    }

    inner class MsgPenglaiBottomViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnItemClickListener {
        fun onClickItem(bean: MsgInfoListBean.ResultBean)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
