/*
 * Shows a list of address strings in a RecyclerView, one row each, and passes a tapped row's
 * string to a registered listener. The adapter keeps the caller's list itself, so clearDatas
 * empties that same list; rows index it by their layout position both when bound and when tapped.
 */
package com.cynelio.meetingshare.release.sponsor.add.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R

class SponsorAddressAdapter : RecyclerView.Adapter<SponsorAddressAdapter.SponsorAddressHolder> {

    val context: Context
    val datas: MutableList<String>

    constructor(context: Context, datas: MutableList<String>) {
        this.context = context
        this.datas = datas
    }

    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SponsorAddressHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_spsonsor_layout, parent, false)
        return SponsorAddressHolder(view)
    }

    /**
     * Position is unused; the holder reads the list by its own layoutPosition.
     */
    override fun onBindViewHolder(holder: SponsorAddressHolder, position: Int) {
        holder!!.bindDatas(datas, listener)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Rows already bound keep the listener they were given, so a listener set later reaches them
     * only after they are rebound.
     */
    fun setOnItemClickLIstener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class SponsorAddressHolder : RecyclerView.ViewHolder {
        constructor(view: View?) : super(view!!) {
            this.view = view
        }

        val view: View?

        fun bindDatas(datas: MutableList<String>, listener: OnItemClickListener?) {
            val addressTv: TextView = view!!.findViewById(R.id.addressTv)
            addressTv.text = datas[layoutPosition]
            view.setOnClickListener {
                // The string is looked up at tap time, so it matches the row's current position.
                listener!!.onItemClick(datas[layoutPosition])
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(data: String?)
    }

    fun clearDatas() {
        datas.clear()
        // A full refresh is signalled because every row is removed at once.
        notifyDataSetChanged()
    }
}
