/*
 * Lists highlight activities in a RecyclerView, with each row showing a title, the time and
 * address together, an image, the first sponsor and a price. Every holder binds from the adapter's
 * datas list at its layoutPosition and reports clicks to the OnActClickListener stored by
 * setOnActClickListener. That listener must be set before the first row is bound, because
 * onBindViewHolder unwraps it with !!. addItem appends to the same list and redraws all rows.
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
import com.cynelio.meetingshare.home.bean.HomeWonderfulActBean

class HomeWonderfulActAdapter(val context: Context, val datas: MutableList<HomeWonderfulActBean.ResultBean>) : RecyclerView.Adapter<HomeWonderfulActAdapter.HomeWonderfulActHolder>() {

    private var listener: OnActClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): HomeWonderfulActHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.item_wonderfulact_layout, parent, false)

        return HomeWonderfulActHolder(view)
    }

    override fun onBindViewHolder(holder: HomeWonderfulActHolder?, position: Int) {

        holder!!.bind(datas, listener!!)

    }

    override fun getItemCount(): Int = datas.size


    class HomeWonderfulActHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(datas: MutableList<HomeWonderfulActBean.ResultBean>, listener: OnActClickListener) {

            view.findViewById<TextView>(R.id.wonderfulActTitle).text=datas[layoutPosition].name

            // Start time and address are both passed to a formatted string resource, which decides
            // how the two are joined.
            view.findViewById<TextView>(R.id.wonderfulActTimeAndAddress).text= view.context.getString(R.string.wonderfull_act_time_address,datas[layoutPosition].startTimeTxt,datas[layoutPosition].address)

            Glide.with(view.context).load(datas[layoutPosition].pic).into(view.findViewById<ImageView>(R.id.wonderfulActImage))

           // Only the first sponsor is shown; a null or empty sponsor list leaves the name empty
           // and the auth icon hidden.
           view.findViewById<TextView>(R.id.wonderfulActSponsorName).text=""
           view.findViewById<ImageView>(R.id.authSponsorIv).visibility=View.GONE
           datas[layoutPosition].sponsors?.let {
                if(it.size>0){
                    view.findViewById<TextView>(R.id.wonderfulActSponsorName).text=it[0].oname
                    // The auth icon shows only when isAuth is exactly 1; any other value hides it.
                    view.findViewById<ImageView>(R.id.authSponsorIv).visibility=if (it[0].isAuth==1) View.VISIBLE else View.GONE
                }
            }

            view.findViewById<TextView>(R.id.wonderfulActPrice).text=datas[layoutPosition].moneyTxt

            // Each bind sets a new click listener that replaces the old one, so a recycled view
            // reports only its current row.
            view.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    // Passes the whole list and the position at click time, leaving the listener
                    // to look up the entry itself.
                    listener.onItemClick(datas,layoutPosition)
                }

            })
        }
    }

    /**
     * Appends in place to the list given to the constructor, then triggers a full rebind rather
     * than an insertion notice.
     */
    fun addItem(wonderfulActs: MutableList<HomeWonderfulActBean.ResultBean>) {

        datas.addAll(wonderfulActs)

        notifyDataSetChanged()

    }

    interface OnActClickListener {

        fun onItemClick(datas: MutableList<HomeWonderfulActBean.ResultBean>, layoutPosition: Int)

    }

    fun setOnActClickListener(listener: OnActClickListener) {

        this.listener = listener

    }
}
