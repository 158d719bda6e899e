/*
 * Binds system message entries to rows of item_system_message. Each row shows the time and
 * content, shows an unread marker when status is 0, and passes taps to the listener the activity
 * registers. setListData replaces the whole list at once.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cynelio.meetingshare.R
import kotlinx.android.synthetic.main.item_system_message.view.*

class MySystemMsgAdapter(val context: Context, var data: List<SystemMsgBean.ResultBean>)
    : RecyclerView.Adapter<MySystemMsgAdapter.MySystemMsgViewHolder>(){

    private var mOnClickItemListener: OnClickItemListener?= null


    override fun onBindViewHolder(holder: MySystemMsgViewHolder, position: Int) {
        // The holder gets the whole list and picks its own entry by layoutPosition.
        holder!!.bind(data,mOnClickItemListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySystemMsgViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_system_message,parent,false)
        return MySystemMsgViewHolder(context,view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setListData(datas : List<SystemMsgBean.ResultBean>){
        this.data = datas
        // Every row is bound again because the new list may differ in size and order.
        notifyDataSetChanged()
    }

    class MySystemMsgViewHolder(val context: Context, val view: View) : RecyclerView.ViewHolder(view){
        fun bind(data: List<SystemMsgBean.ResultBean>,onClickItemListener: OnClickItemListener?){
            view.tv_systemCreateTime.text = data[layoutPosition].time
            view.tv_systemMsgContent.text = data[layoutPosition].content
            if (data[layoutPosition].status == 0){
                view.iv_unread.visibility = View.VISIBLE
            }else{
                view.iv_unread.visibility = View.GONE
            }

            // The click handler reads layoutPosition at tap time, not at bind time, so it follows
            // the row's current place; with no listener set, a tap does nothing.
            view.setOnClickListener {
                if (onClickItemListener != null){
                    onClickItemListener.clickItem(data[layoutPosition])
                }
            }
        }
    }

    /**
     * 设置点击事件
     */
    fun setOnClickItemListener(onCLickItemListener: OnClickItemListener){
        this.mOnClickItemListener = onCLickItemListener
    }
    //回调接口
    interface OnClickItemListener{
        fun clickItem(sysDetail: SystemMsgBean.ResultBean)
    }
}
