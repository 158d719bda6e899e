/*
 * Binds a list of group-activity results into recycler rows and forwards row taps to a listener.
 * onCreateViewHolder inflates each row and passes it the listener set through
 * setClickItemListener. Each holder's bind reads its own entry from the shared list by layout
 * position. It then fills the picture, text fields and signup count, and wires the row click to
 * report that entry back through OnClickListener.
 */
package com.cynelio.meetingshare.home.groupact

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.widget.RoundAngleImageView

class GroupActAdapter(val context: Context, val datas: List<GroupActBean.ResultBean>) : RecyclerView.Adapter<GroupActAdapter.GroupActViewHolder>() {
    /**
     * Must be set with setClickItemListener before any holder is created, because
     * onCreateViewHolder reads it with !!.
     */
    private var onClickItemListener: OnClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): GroupActViewHolder {
        return GroupActViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_recommend_action, parent, false), onClickItemListener!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: GroupActViewHolder?, position: Int) {
        holder!!.bind(datas)
    }


    fun setClickItemListener(clickListener: OnClickListener) {
        this.onClickItemListener = clickListener
    }

    class GroupActViewHolder(val context: Context, val view: View, val clickListener: OnClickListener) : RecyclerView.ViewHolder(view) {

        fun bind(datas: List<GroupActBean.ResultBean>) {
            // Picks this row's entry from the whole list using the holder's layoutPosition instead
            // of the position passed to onBindViewHolder.
            val bean = datas.get(layoutPosition)
            Glide.with(context).load(bean.pic).placeholder(R.mipmap.list_def)
                    .into(view.findViewById<RoundAngleImageView>(R.id.homepageActionPicIv))
            view.findViewById<TextView>(R.id.homePageActionNameTv).text = bean.name
            view.findViewById<TextView>(R.id.homePageActionTimeTv).text = bean.startTimeTxt
            view.findViewById<TextView>(R.id.homePageActionAddressTv).text = bean.address
            view.findViewById<ImageView>(R.id.hpGroupTagIv).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.homePageActionPriceTv).text = bean.moneyTxt
            // Rows are recycled, so the count view is hidden whenever applyCount is zero or
            // negative. For applyCount 3, the view shows the label prefix followed by 3.
            if (bean.applyCount > 0) {
                view.findViewById<TextView>(R.id.hpSignNumTv).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.hpSignNumTv).text = "已报名 " + bean.applyCount
            } else {
                view.findViewById<TextView>(R.id.hpSignNumTv).visibility = View.GONE
            }
            // A new listener replaces the one from a previous bind, so a recycled row reports the
            // entry it currently shows.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    clickListener.clickItem(bean)
                }
            })
        }
    }

    interface OnClickListener {
        fun clickItem(bean: GroupActBean.ResultBean)
    }
}
