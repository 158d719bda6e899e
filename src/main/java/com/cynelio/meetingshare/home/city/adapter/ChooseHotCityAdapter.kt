/*
 * Shows city names as tappable text cells and reports the full name of a tapped cell through
 * OnClickListener. Each holder receives the listener when it is created, so setClickItemListener
 * must be called before the RecyclerView creates holders, or the !! in onCreateViewHolder throws.
 */
package com.cynelio.meetingshare.home.city.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R

class ChooseHotCityAdapter(val context: Context, val datas: MutableList<String>) : RecyclerView.Adapter<ChooseHotCityAdapter.HotCityNameViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): HotCityNameViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_hot_city_name, parent, false)
        return HotCityNameViewHolder(view, onClickItemClickLister!!)
    }

    override fun onBindViewHolder(holder: HotCityNameViewHolder?, position: Int) {
        holder!!.bind(datas)
    }


    override fun getItemCount(): Int {
        return datas.size
    }

    private var onClickItemClickLister: OnClickListener? = null

    fun setClickItemListener(onClickListener: OnClickListener) {
        this.onClickItemClickLister = onClickListener
    }

    /**
     * The listener is fixed when the holder is created, so a later setClickItemListener call does
     * not reach holders that already exist.
     */
    class HotCityNameViewHolder(val view: View, val onClickListener: OnClickListener) : RecyclerView.ViewHolder(view) {
        fun bind(datas: MutableList<String>) {
            // Names longer than four characters are cut to their first four plus "...", so
            // "ABCDEF" shows as "ABCD..."; the click still reports the full name.
            if (datas!![layoutPosition].length > 4) {
                view.findViewById<TextView>(R.id.cityNameTv).text = datas!![layoutPosition].substring(0, 4) + "..."
            } else {
                view.findViewById<TextView>(R.id.cityNameTv).text = datas!![layoutPosition]
            }
            // layoutPosition is read at tap time, so the reported name is the one at the holder's
            // current position.
            view.findViewById<TextView>(R.id.cityNameTv).setOnClickListener {
                if (onClickListener != null) {
                    onClickListener.clickOnItemListener(datas!![layoutPosition])
                }

            }

        }
    }

    interface OnClickListener {
        fun clickOnItemListener(cityName: String)
    }
}
