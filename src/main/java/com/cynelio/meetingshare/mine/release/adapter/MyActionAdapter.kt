/*
 * Supplies a RecyclerView with one row per entry of datas, each inflated from
 * item_my_release_action and held by a MyActionViewHolder whose bind receives the whole list
 * rather than a single entry; the adapter never changes datas.
 */
package com.cynelio.meetingshare.mine.release.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.release.MyReleaseBean

class MyActionAdapter(val context: Context, val datas: List<MyReleaseBean.ResultBean>): RecyclerView.Adapter<MyActionAdapter.MyActionViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyActionViewHolder {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving RecyclerView to attach it.
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_release_action, parent, false)
        return MyActionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: MyActionViewHolder?, position: Int) {
        holder!!.bind(datas)
    }

    class MyActionViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind(datas: List<MyReleaseBean.ResultBean>) {

        }
    }
}
