/*
 * Adapter of the interaction-message list (MsgInteractFragment): one row a conversation, with pin
 * and delete buttons behind the swipe and a tap that opens the conversation. Written from its
 * caller; the rows show what MsgInteractBean carries.
 */
package com.cynelio.meetingshare.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.bean.MsgInteractBean

/**
 * datas is the caller's list, changed in place by addDatas and clearDatas.
 */
class MsgInteractItemAdapter(
    val context: Context,
    val datas: MutableList<MsgInteractBean.ResultBean>,
    var totalCount: Int
) : RecyclerView.Adapter<MsgInteractItemAdapter.MsgInteractViewHolder>() {

    /**
     * Null until setOnClickItemListener is called. The ?. calls below make taps before then do
     * nothing.
     */
    private var onClickItemListener: OnItemClickItemListener? = null

    fun addDatas(datas: List<MsgInteractBean.ResultBean>) {
        // notifyDataSetChanged redraws every row, not only the appended ones.
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * No notify call here, so the list keeps showing old rows until the caller notifies or calls
     * addDatas.
     */
    fun clearDatas() {
        this.datas.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MsgInteractViewHolder {
        // attachToRoot is false, so the row takes the parent's layout params while RecyclerView
        // adds it itself.
        return MsgInteractViewHolder(LayoutInflater.from(context).inflate(R.layout.item_interact_msg_layout, parent, false))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: MsgInteractViewHolder?, position: Int) {
        holder!!.bindData(datas[position])
    }

    inner class MsgInteractViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(bean: MsgInteractBean.ResultBean) {
            // The label is a fixed prefix followed by informationId.
            view.findViewById<TextView>(R.id.interactMsgNameTv).text = "消息 " + bean.informationId
            // Listeners are set again on every bind, so a recycled row acts on its current bean.
            // Each lambda reads onClickItemListener at tap time, so a listener set after binding
            // still applies.
            view.findViewById<View>(R.id.interactMsgItemLayout).setOnClickListener { onClickItemListener?.onClickItem(bean) }
            view.findViewById<View>(R.id.interactMsgTopTv).setOnClickListener { onClickItemListener?.clickTopBtn(bean) }
            view.findViewById<View>(R.id.interactMsgDelTv).setOnClickListener { onClickItemListener?.clickDelBtn(bean) }
        }
    }

    /**
     * Three callbacks, one for each tap target in a row: pin, delete and the row itself.
     */
    interface OnItemClickItemListener {
        fun clickTopBtn(bean: MsgInteractBean.ResultBean)
        fun clickDelBtn(bean: MsgInteractBean.ResultBean)
        fun onClickItem(bean: MsgInteractBean.ResultBean)
    }

    fun setOnClickItemListener(onClickItemListener: OnItemClickItemListener) {
        this.onClickItemListener = onClickItemListener
    }
}
