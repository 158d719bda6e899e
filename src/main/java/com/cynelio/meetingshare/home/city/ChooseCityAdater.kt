/*
 * Shows each city's name as a RecyclerView row and reports taps with the full list and the tapped
 * position. Each holder reads its city by its current layout position. A listener must be set
 * through setOnItemClickListener before the first bind.
 */
package com.cynelio.meetingshare.home.city

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R

class ChooseCityAdater(val context: Context, val datas: MutableList<CityListBean.ResultBean.CityBean>) : RecyclerView.Adapter<ChooseCityAdater.ChooseCityHolder>() {


    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ChooseCityHolder {


        return ChooseCityHolder(LayoutInflater.from(context).inflate(R.layout.item_city_choose, parent, false))
    }

    override fun onBindViewHolder(holder: ChooseCityHolder?, position: Int) {


        // If no listener has been set yet, the non-null assertion throws NullPointerException
        // here.
        holder!!.bind(datas, listener!!)
    }

    override fun getItemCount(): Int {

        return datas.size
    }


    class ChooseCityHolder(val view: View) : RecyclerView.ViewHolder(view) {


        fun bind(datas: MutableList<CityListBean.ResultBean.CityBean>, listener: OnItemClickListener) {

            val wordContentTv: TextView = view.findViewById(R.id.wordContentTv)
            wordContentTv.text = datas[layoutPosition].name

            // layoutPosition is read when the tap happens, not at bind time, so the reported
            // position follows the row if it moves.
            view.setOnClickListener { listener.onItemClick(datas, layoutPosition) }


        }
    }


    public interface OnItemClickListener {


        public fun onItemClick(datas: MutableList<CityListBean.ResultBean.CityBean>, position: Int)

    }

    fun setOnItemClickListener(listener: OnItemClickListener) {

        this.listener = listener

    }


}
