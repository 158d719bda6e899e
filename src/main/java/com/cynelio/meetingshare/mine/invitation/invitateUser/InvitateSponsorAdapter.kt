/*
 * Shows sponsor records as RecyclerView rows, each with a name and an auth time, and reports a
 * tapped row's oid to one optional listener. Each view holder reads from the adapter's mutable
 * list by its layout position, both when it is bound and again when it is tapped. addItem appends
 * a page to that list.
 */
package com.cynelio.meetingshare.mine.invitation.invitateUser

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R

class InvitateSponsorAdapter(val context: Context, val datas: MutableList<InvitateSponSorBean.ResultBean>) : RecyclerView.Adapter<InvitateSponsorAdapter.InvitateSporsorViewHolder>() {

    /**
     * Handed to each row at bind time, so a row reports taps to whatever listener was set when it
     * was last bound.
     */
    private var mOnClickItemListener: OnClickItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): InvitateSporsorViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_invitate_sponsor_layout, parent, false)
        return InvitateSporsorViewHolder(view)
    }

    override fun onBindViewHolder(holder: InvitateSporsorViewHolder?, position: Int) {
        holder!!.bind(datas, mOnClickItemListener)
    }

    override fun getItemCount(): Int = datas.size

    /**
     * Appends after the existing rows and then redraws the whole list.
     */
    fun addItem(result: List<InvitateSponSorBean.ResultBean>) {
        datas.addAll(result)
        notifyDataSetChanged()
    }

    class InvitateSporsorViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(datas: List<InvitateSponSorBean.ResultBean>, listener: OnClickItemListener?) {
            view.findViewById<TextView>(R.id.tv_sponsor_name).text = datas[layoutPosition].name
            view.findViewById<TextView>(R.id.tv_sponsor_createTime).text = datas[layoutPosition].authTime
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    listener?.clickItem(datas[layoutPosition].oid)
                }
            })
            // The spacer under a row is hidden only on the last row. With 3 items, rows 0 and 1
            // show it and row 2 does not.
            if (layoutPosition == datas.size - 1) {
                view.findViewById<View>(R.id.view_space).visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.view_space).visibility = View.VISIBLE
            }
        }
    }

    fun setOnClickItemListener(onCLickItemListener: OnClickItemListener) {
        mOnClickItemListener = onCLickItemListener
    }

    interface OnClickItemListener {
        fun clickItem(oid: Int)
    }

}
