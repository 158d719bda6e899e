/*
 * Shows keyword search results for cities in a RecyclerView, one row per string in datas. Each row
 * displays the part after the first "-" and sends that name to the registered OnClickListener when
 * tapped. setClickItemListener must be called before rows bind, because onBindViewHolder asserts
 * the listener is non-null.
 */
package com.cynelio.meetingshare.home.city.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R

/**
 * 通过关键字搜索城市
 */
class SearchKeyCityAdapter(val context: Context, val datas: MutableList<String>) : RecyclerView.Adapter<SearchKeyCityAdapter.SearchKeyCityViewHolder>() {
    private var onClickItemClickLister: OnClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): SearchKeyCityViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_key, parent, false)
        return SearchKeyCityViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchKeyCityViewHolder?, position: Int) {
        // Throws a NullPointerException if setClickItemListener has not been called yet.
        holder!!.bind(datas, onClickItemClickLister!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    class SearchKeyCityViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(datas: MutableList<String>, clickItemListener: OnClickListener) {
            // The name comes from splitting the entry at layoutPosition on "-" and taking index 1.
            // For example, "bj-Beijing" shows "Beijing", and "a-b-c" shows "b".
            val cityName = if (datas.get(layoutPosition).contains("-"))
                // An entry without "-" leaves the text empty, and tapping that row does nothing.
                datas.get(layoutPosition).split("-")[1] else null
            view.findViewById<TextView>(R.id.searchKeyTv).text = cityName
            view.findViewById<TextView>(R.id.searchKeyTv).setOnClickListener{
                cityName?.let { clickItemListener?.clickOnItemListener(it) }
            }
        }

    }
    fun setClickItemListener(onClickListener: OnClickListener){
        this.onClickItemClickLister = onClickListener
    }
    interface OnClickListener {
        fun clickOnItemListener(cityName : String)
    }
}
