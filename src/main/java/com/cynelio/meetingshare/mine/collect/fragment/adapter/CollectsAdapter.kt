/*
 * Shows MyCollectBean entries in RecyclerView rows inflated from item_colect_layout. The adapter
 * keeps the list passed in, lets each holder read its own entry by layoutPosition, and routes taps
 * and long presses to the registered OnItemClickListener. deItem drops an entry and animates its
 * row away.
 */
package com.cynelio.meetingshare.mine.collect.fragment.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.collect.MyCollectBean
import com.cynelio.meetingshare.utils.DateUtil

class CollectsAdapter(val context: Context,val datas:MutableList<MyCollectBean.ResultBean>):RecyclerView.Adapter<CollectsAdapter.CollectsHolder>() {
    /**
     * Null until setOnItemClickListener runs. The click handlers use !!, so the listener must be
     * registered before rows can be tapped.
     */
    private var listener: OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): CollectsHolder {
        val view =LayoutInflater.from(context).inflate(R.layout.item_colect_layout,parent,false)
        return CollectsHolder(view)
    }

    override fun onBindViewHolder(holder: CollectsHolder?, position: Int) {
        holder!!.bind(datas,listener)
    }


    override fun getItemCount(): Int {
        return datas.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener){
        this.listener=listener
    }

    /**
     * The entry is removed before notifyItemRemoved, so the adapter's count already matches. An
     * out-of-range index throws.
     */
    fun deItem(delActPos: Int) {
        datas.removeAt(delActPos)
        notifyItemRemoved(delActPos)
    }

    class CollectsHolder(val view: View):RecyclerView.ViewHolder(view){

        fun bind(datas: MutableList<MyCollectBean.ResultBean>, listener: OnItemClickListener?) {
            // The extend icon shows only when authStatus and isOpen are both 1. For example,
            // authStatus 1 with isOpen 0 hides it, and so does authStatus 0. Every branch sets
            // visibility, because a recycled row keeps the previous entry's state.
            if (datas[layoutPosition].authStatus==1) {
                if (datas[layoutPosition].isOpen==1){
                    view.findViewById<ImageView>(R.id.collectExtendIv).visibility=View.VISIBLE
                }else{
                    view.findViewById<ImageView>(R.id.collectExtendIv).visibility=View.GONE
                }
            }else{
                view.findViewById<ImageView>(R.id.collectExtendIv).visibility=View.GONE
            }

            Glide.with(view.context).load(datas[layoutPosition].pic).into(view.findViewById<ImageView>(R.id.collectIv))
            view.findViewById<TextView>(R.id.collectTitleTv).text=datas[layoutPosition].name

            view.findViewById<TextView>(R.id.collectDateTv).text=DateUtil.formatTime(datas[layoutPosition].starttime.toLong())
            view.findViewById<TextView>(R.id.collectAddressTv).text=datas[layoutPosition].address
            // A non-empty moneyTxt is shown as it is. When moneyTxt is null or empty, price is
            // formatted into the money_what string instead.
            view.findViewById<TextView>(R.id.collectPriceTv).text=if (!TextUtils.isEmpty(datas[layoutPosition].moneyTxt)) datas[layoutPosition].moneyTxt else view.context.getString(R.string.money_what,datas[layoutPosition].price.toString())
            view.setOnClickListener {
                // layoutPosition is read when the tap happens, so after deItem shifts the rows the
                // handler reports the entry currently shown.
                listener!!.onItemClick(datas[layoutPosition].mid,datas[layoutPosition].name,datas[layoutPosition].pic)
            }
            view.setOnLongClickListener {
                listener!!.onItemLongClick(datas[layoutPosition].mid,layoutPosition)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }

    interface OnItemClickListener{
        fun onItemClick(meetingId:Int,name:String, coverUrl:String)
        fun onItemLongClick(meetingId: Int, position: Int)
    }
}
