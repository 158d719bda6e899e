/*
 * Shows recommended activities as plain rows in a RecyclerView, one layout per entry, with no
 * click handling. onCreateViewHolder inflates the row, and each holder's bind reads its entry from
 * the adapter's datas list by layoutPosition to fill the image, name, start time, address and
 * price. addDatas grows that same list and redraws all rows.
 */
package com.cynelio.meetingshare.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.bean.HomeWonderfulActBean
import com.cynelio.meetingshare.widget.RoundAngleImageView

class HomePageActionAdapter(val context: Context, val datas: MutableList<HomeWonderfulActBean.ResultBean>) : RecyclerView.Adapter<HomePageActionAdapter.HomePageActionViewHolder>() {

    override fun onBindViewHolder(holder: HomePageActionViewHolder?, position: Int) {
        // 绑定数据
        holder!!.bind(datas)
    }

    override fun getItemCount(): Int = datas.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): HomePageActionViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.item_recommend_action, parent, false)

        return HomePageActionViewHolder(context, view)
    }

    /**
     * Adds the given entries to the end of datas and triggers a full rebind rather than an
     * insertion notice.
     */
    fun addDatas(otherDatas: MutableList<HomeWonderfulActBean.ResultBean>) {

        datas.addAll(otherDatas)

        notifyDataSetChanged()

    }

    class HomePageActionViewHolder(val context: Context, val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Takes the whole list and picks its own entry by layoutPosition instead of using the
         * position passed to onBindViewHolder.
         */
        fun bind(datas: MutableList<HomeWonderfulActBean.ResultBean>) {

            Glide.with(context).load(datas[layoutPosition].pic).into(view.findViewById<RoundAngleImageView>(R.id.homepageActionPicIv))

            view.findViewById<TextView>(R.id.homePageActionNameTv).text = datas[layoutPosition].name

            view.findViewById<TextView>(R.id.homePageActionTimeTv).text = datas[layoutPosition].startTimeTxt

            view.findViewById<TextView>(R.id.homePageActionAddressTv).text = datas[layoutPosition].address

            // A money value of exactly 0.0 shows the free label. Any other value is printed as a
            // Double after the yen sign, so 25 becomes ¥25.0.
            if (datas[layoutPosition].money == 0.0) {

                view.findViewById<TextView>(R.id.homePageActionPriceTv).text = "免费"

            } else {

                view.findViewById<TextView>(R.id.homePageActionPriceTv).text = "¥${datas[layoutPosition].money}"

            }
        }
    }
}
