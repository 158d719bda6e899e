/*
 * Shows headline entries in a RecyclerView and picks each row's layout from the entry's itemType:
 * entries with type 1 get a bottom action row, and all others get a headline row with an image,
 * name, time and read count. The adapter keeps the list it was given and mutates it in place
 * through addDatas and clearDatas. Taps on headline rows go to the listener stored by
 * setOnClickItemListener, which must be set before any row is created because onCreateViewHolder
 * passes it on with a non-null assertion.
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
import com.cynelio.meetingshare.home.bean.HomeHeadLineBean
import com.cynelio.meetingshare.widget.RoundAngleImageView

class HomeHeadLineAdapter(val context: Context, val datas: MutableList<HomeHeadLineBean.ResultBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onClickItemListener: clickItemListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        // Only headline rows are bound here; bottom rows keep their layout exactly as it was
        // inflated.
        when (getItemViewType(position)) {
            TYPE_NORMAL -> {
                (holder as HomeHeadLineViewHolder).bind(datas)
            }

        }
    }

    override fun getItemViewType(position: Int): Int {
        // An itemType of 1 maps to TYPE_BOTTOM, and any other value, such as 0 or 2, gives
        // TYPE_NORMAL.
        if (datas[position].itemType == 1) {
            return TYPE_BOTTOM
        }
        return TYPE_NORMAL
    }

    override fun getItemCount() = datas.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_NORMAL) {
            return HomeHeadLineViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_homepage_headline, parent, false),onClickItemListener!!)
        } else if (viewType == TYPE_BOTTOM) {
            return HomeHeadLineBottomViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_news_bottom_action, parent, false))
        } else {
            return HomeHeadLineViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_homepage_headline, parent, false),onClickItemListener!!)
        }
    }

    class HomeHeadLineViewHolder(val context: Context, val view: View, val onClickItemListener: clickItemListener) : RecyclerView.ViewHolder(view) {
        /**
         * Reads its entry through layoutPosition instead of a passed index, so both binding and
         * the click handler use the holder's current position in the shared list.
         */
        fun bind(datas: MutableList<HomeHeadLineBean.ResultBean>) {
            Glide.with(context).load(datas[layoutPosition].pic).fallback(R.mipmap.pl_new_def).error(R.mipmap.pl_new_def).into(view.findViewById<RoundAngleImageView>(R.id.headLineNewIv))
            view.findViewById<TextView>(R.id.headLineNewName).text = datas[layoutPosition].name
            view.findViewById<TextView>(R.id.headLineNewTime).text = datas[layoutPosition].createtime
            // A read count of 12 shows as "12" followed by the fixed label text.
            view.findViewById<TextView>(R.id.headLineNewNum).text = datas[layoutPosition].readCount.toString() + "阅读量"
            // The click listener is replaced on every bind, so a recycled view reports the entry
            // at its position at the moment of the click.
            view.setOnClickListener {
                if (onClickItemListener != null) {
                    onClickItemListener.clickItem(datas[layoutPosition])
                }
            }

        }
    }

    class HomeHeadLineBottomViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    }

    public interface clickItemListener {
        fun clickItem(bean: HomeHeadLineBean.ResultBean)
    }

    /**
     * Appends to the same list object that was passed to the constructor, so the caller's list
     * grows too, and then redraws every row.
     */
    fun addDatas(datas: MutableList<HomeHeadLineBean.ResultBean>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Empties the shared list but does not notify the adapter itself, so the view refreshes on a
     * later call such as addDatas.
     */
    fun clearDatas() {
        if (datas != null) {
            this.datas.clear()
        }
    }

    fun setOnClickItemListener(onClickItemListener: clickItemListener){
        this.onClickItemListener = onClickItemListener
    }

    /**
     * These values must match what getItemViewType returns for onCreateViewHolder to pick the
     * right layout.
     */
    companion object {
        val TYPE_NORMAL = 0
        var TYPE_BOTTOM = 1
    }

}
