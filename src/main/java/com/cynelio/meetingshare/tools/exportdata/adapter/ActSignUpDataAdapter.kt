/*
 * Lists sign-up records, each with a formatted time, an avatar, the buyer's nickname, the ticket
 * kind and a nested list of order entries. A single purchase shows a ticket count, while a group
 * ticket shows its group size. The nested list has two RecyclerViews: a collapsed preview of the
 * first two entries and the full list, switched by tapping adDownLayout. The expanded state is
 * stored in each record's isShowAll, so it survives view recycling and rebinding. The message and
 * phone icons forward the record to OnClickListener, which must be set before any holder is
 * created.
 */
package com.cynelio.meetingshare.tools.exportdata.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.tools.exportdata.ActDataBean
import com.cynelio.meetingshare.utils.DateUtil
import kotlinx.android.synthetic.main.item_act_data.view.*

class ActSignUpDataAdapter(
        val context: Context,
        val datas: MutableList<ActDataBean.ResultBean>
): RecyclerView.Adapter<ActSignUpDataAdapter.ActSignUpDataViewHolder>(){

    // Stays null until setOnClickListener is called.
    private var onClickListener: OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActSignUpDataViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_act_data, parent, false)
        // The !! throws if setOnClickListener has not been called before the RecyclerView first
        // creates holders.
        return ActSignUpDataViewHolder(context, view, onClickListener!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ActSignUpDataViewHolder, position: Int) {
        holder!!.bind(datas)
    }


    class ActSignUpDataViewHolder(
            val context: Context,
            val view: View,
            val onClickListener: OnClickListener
    ): RecyclerView.ViewHolder(view){

        fun bind(datas: MutableList<ActDataBean.ResultBean>){
            val bean = datas[layoutPosition]
            view.adTimeTv.text = DateUtil.formatYMDHMSate(bean.time.toLong())
            // The placeholder is shown until Glide loads the avatar and is kept if the load fails.
            Glide.with(context).load(bean.avatar).placeholder(R.mipmap.sponsor_head_default).into(view.adPersonPicIv)
            view.adBuyPersonNameTv.text = bean.nickName
            // TextUtils.isEmpty is true for both null and "", and either counts as a single
            // purchase. Otherwise, groupScale 3 gives the label "3人团".
            if(TextUtils.isEmpty(bean.groupTicketNo)){
                view.adTicketTypeIv.setImageResource(R.mipmap.icon_list_ticket)
                view.adTicketOStrIv.text = "购票"
                // Each branch sets visibility both ways because a reused holder may still show the
                // other branch's state.
                view.adTicketTStrIv.visibility = View.VISIBLE
                view.adTicketThStrIv.visibility = View.VISIBLE
                view.adTicketTStrIv.text = bean.ticketCount.toString()
            }else {
                view.adTicketTypeIv.setImageResource(R.mipmap.icon_tag_group)
                view.adTicketTStrIv.visibility = View.GONE
                view.adTicketThStrIv.visibility = View.GONE
                view.adTicketOStrIv.text = "${bean.groupScale}人团"
            }
            // New layout managers and adapters are built on every bind and replace the previous
            // ones.
            view.adPersonRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            view.adAllPersonRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Collapsed list shows the first two entries; the full list is shown when expanded
            if(bean.orderMsgList.size > 2){
                view.adDownIv.tag = layoutPosition
                view.adDownIv.visibility = View.VISIBLE
                // With five entries, the collapsed list gets entries 0 and 1 and the full list
                // gets all five.
                val list = mutableListOf<ActDataBean.ResultBean.OrderMsgListBean>()
                list.add(bean.orderMsgList[0])
                list.add(bean.orderMsgList[1])
                val dataAdapter = ActSignPersonDataAdapter(context, list)
                view.adPersonRecycler.adapter = dataAdapter
                val adapter = ActSignPersonDataAdapter(context, bean.orderMsgList)
                view.adAllPersonRecycler.adapter = adapter
            }else {
                // With two or fewer entries, both lists show the same entries.
                view.adDownIv.visibility = View.GONE
                val adapter = ActSignPersonDataAdapter(context, bean.orderMsgList)
                view.adPersonRecycler.adapter = adapter
                view.adAllPersonRecycler.adapter = ActSignPersonDataAdapter(context, bean.orderMsgList)
            }
            // Applies the saved isShowAll state so a rebound row matches what the user last
            // toggled.
            view.adAllPersonRecycler.visibility = if(bean.isShowAll) View.VISIBLE else View.GONE
            view.adPersonRecycler.visibility = if(bean.isShowAll) View.GONE else View.VISIBLE
            view.adDownIv.setImageResource(if(bean.isShowAll) R.mipmap.icon_list_u else R.mipmap.icon_list_d)
            // The listener captures this bind's bean. Rebinding the holder replaces the listener,
            // so the toggle always flips the row's current record.
            view.adDownLayout.setOnClickListener {
                // isShowAll lives on the bean; visibility is applied on bind and updated on click.
                bean.isShowAll = !bean.isShowAll
                if(bean.isShowAll){
                    view.adAllPersonRecycler.visibility = View.VISIBLE
                    view.adPersonRecycler.visibility = View.GONE
                    view.adDownIv.setImageResource(R.mipmap.icon_list_u)
                }else{
                    view.adAllPersonRecycler.visibility = View.GONE
                    view.adPersonRecycler.visibility = View.VISIBLE
                    view.adDownIv.setImageResource(R.mipmap.icon_list_d)
                }
            }
            view.adMessageIv.setOnClickListener {
                // The record is read from datas at click time using the holder's current layout
                // position.
                if(onClickListener != null) onClickListener.clickMsg(datas[layoutPosition])
            }
            view.adPhoneIv.setOnClickListener {
                if(onClickListener != null) onClickListener.clickPhone(datas[layoutPosition])
            }
        }
    }

    // Appends to the same list the adapter was built with, then rebinds every row.
    fun addItem(list: MutableList<ActDataBean.ResultBean>){
        this.datas.addAll(list)
        this.notifyDataSetChanged()
    }

    fun clearData(){
        // Empties the backing list in place, so the caller's list passed to the constructor is
        // cleared too.
        this.datas.clear()
        this.notifyDataSetChanged()
    }

    // Must be called before the adapter is attached, because onCreateViewHolder passes this
    // listener into each holder.
    fun setOnClickListener(clickListener: OnClickListener){
        onClickListener = clickListener
    }

    interface OnClickListener{
        fun clickMsg(bean: ActDataBean.ResultBean)
        fun clickPhone(bean: ActDataBean.ResultBean)
    }
}
