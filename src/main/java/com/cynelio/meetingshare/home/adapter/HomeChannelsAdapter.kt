/*
 * Lists a channel's activities in a RecyclerView, binding the title, the formatted start time and
 * address, a cover picture, the first sponsor and the price into each row. Taps go to a listener
 * installed with setOnItemClickListener, which receives the whole list and the tapped row's
 * position. onBindViewHolder hands the current listener to each holder, so it must be set before
 * rows are bound and tapped. addItem appends results to the shared list.
 */
package com.cynelio.meetingshare.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.bean.CurrentChannelBean

class HomeChannelsAdapter(val context:Context,val datas:MutableList<CurrentChannelBean.ResultBean>):RecyclerView.Adapter<HomeChannelsAdapter.LabelHolder>() {
    /**
     * Null until setOnItemClickListener is called; each holder reads it at bind time.
     */
    private var listener :OnItemClickListener?=null
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): LabelHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_wonderfulact_layout,parent,false)
        return LabelHolder(view)
    }

    override fun onBindViewHolder(holder: LabelHolder?, position: Int) {
        holder!!.bind(datas,listener)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

     /**
      * Appends to the end and redraws every row.
      */
     fun addItem( channels: List<CurrentChannelBean.ResultBean>){
        datas.addAll(channels)
        notifyDataSetChanged()
    }

    class LabelHolder(val view:View):RecyclerView.ViewHolder(view){
        fun bind( datas:MutableList<CurrentChannelBean.ResultBean>,listener: OnItemClickListener?){
            view.findViewById<TextView>(R.id.wonderfulActTitle).text = datas[getLayoutPosition()].name
            // Fills the wonderfull_act_time_address string resource with the start time text and
            // the address.
            view.findViewById<TextView>(R.id.wonderfulActTimeAndAddress).text = view.context!!.getString(R.string.wonderfull_act_time_address,datas[getLayoutPosition()].startTimeTxt,datas[getLayoutPosition()].address)
            Glide.with(view.context!!).load(datas[getLayoutPosition()].pic).into(view.findViewById<ImageView>(R.id.wonderfulActImage))
            var sponsors=datas[getLayoutPosition()].sponsors
            // With no sponsors the sponsor name is cleared and the badge hidden.
            if(sponsors!=null&&sponsors.size>0){
                // Only the first sponsor is shown, and the auth badge appears only when its isAuth
                // is 1.
                view.findViewById<TextView>(R.id.wonderfulActSponsorName).text = sponsors[0]!!.oname
                view.findViewById<ImageView>(R.id.authSponsorIv).visibility=if(sponsors[0]!!.isAuth==1) View.VISIBLE else View.GONE
            }else{
                view.findViewById<TextView>(R.id.wonderfulActSponsorName).text = ""
                view.findViewById<ImageView>(R.id.authSponsorIv).visibility=View.GONE
            }

            view.findViewById<TextView>(R.id.wonderfulActPrice).text = datas[getLayoutPosition()].moneyTxt

            view.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    // The position is read at tap time, so it matches the row the holder shows
                    // when tapped.
                    listener!!.onItemClick(datas,getLayoutPosition())
                }

            })
        }
    }

    public fun setOnItemClickListener(listener: OnItemClickListener){
        this.listener=listener
    }
    interface OnItemClickListener{
        fun onItemClick( datas:MutableList<CurrentChannelBean.ResultBean>,position: Int)
    }
}
