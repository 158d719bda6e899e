/*
 * Shows each recommended item as a row with a Glide-loaded image and its name, and passes row
 * clicks to one registered listener. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder hands the whole list plus the current listener to the holder, which picks its
 * own item by layoutPosition. Because the listener is read at bind time, it must be set before
 * rows are bound for their clicks to reach it.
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
import com.cynelio.meetingshare.home.bean.HomeRecommendBean

class StrongRecommendAdapter(val context: Context, val datas: List<HomeRecommendBean.ResultBean>) : RecyclerView.Adapter<StrongRecommendAdapter.StrongRecommendHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): StrongRecommendHolder {
        return StrongRecommendHolder(LayoutInflater.from(context).inflate(R.layout.item_home_recommend_layout, parent, false))
    }

    override fun onBindViewHolder(holder: StrongRecommendHolder?, position: Int) {
        holder!!.bind(datas,listener);
    }

    override fun getItemCount(): Int {
        return datas.size;
    }

    class StrongRecommendHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looks the views up and replaces the click listener on every bind, so a recycled row
         * reports the item it now shows. The click passes the full list and the position read at
         * click time.
         */
        fun bind(datas: List<HomeRecommendBean.ResultBean>,listener: OnItemClickListener?) {
            val imageView: ImageView = view.findViewById<View>(R.id.homeRecommendIv) as ImageView;
            Glide.with(view.context).load(datas[layoutPosition].pic).into(imageView);
            val textView=view.findViewById<View>(R.id.homeRecommendTv) as TextView;
            textView.text=datas[layoutPosition].name;
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    listener!!.onItemClick(datas,layoutPosition);
                }
            })
        }
    }

    private var listener: OnItemClickListener?=null;

    interface OnItemClickListener {
        fun onItemClick(datas: List<HomeRecommendBean.ResultBean>,position:Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener){
        this.listener=listener;
    }
}
