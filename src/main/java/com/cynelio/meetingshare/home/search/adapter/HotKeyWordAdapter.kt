/*
 * Shows hot keywords in a RecyclerView, binding each row from the datas list and reporting the
 * full word of a tapped row to an OnItemClickListener. The adapter keeps the very list reference
 * it was given, so clearData also empties the caller's list.
 */
package com.cynelio.meetingshare.home.search.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R

class HotKeyWordAdapter(val context: Context, val datas:ArrayList<String>):RecyclerView.Adapter<HotKeyWordAdapter.HotKeyWordHolder>(){

    private var listener:OnItemClickListener ?=null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): HotKeyWordHolder {
        val view=LayoutInflater.from(context).inflate(R.layout.item_search_hot_layout,parent,false)
        return HotKeyWordHolder(view)
    }

    override fun onBindViewHolder(holder: HotKeyWordHolder?, position: Int) {
        // The whole list is passed in, and the holder picks its word by layoutPosition instead of
        // the position argument.
        holder!!.bind(datas,listener)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun setOnItemClickListener(listener:OnItemClickListener){
        this.listener=listener
    }

    class HotKeyWordHolder(val view:View):RecyclerView.ViewHolder(view){

        fun bind(datas:List<String>,listener: OnItemClickListener?){

            // Words longer than five characters are shortened with an ellipsis
            if (datas[layoutPosition].length>5){
                // For example, "brainstorm" is shown as "brain..." here.
                view.findViewById<TextView>(R.id.hotWordTv).text="${datas[layoutPosition].substring(0,5)}..."
            }else{
                view.findViewById<TextView>(R.id.hotWordTv).text=datas[layoutPosition]
            }

            view.setOnClickListener {
                // Reports the untruncated word. A click before setOnItemClickListener throws on
                // !!.
                listener!!.onItemClick(datas[layoutPosition])
            }
        }

    }

    fun clearData(){
        // Skips the notify when the list is already empty.
        if (datas.size>0){
            datas.clear()
            notifyDataSetChanged()
        }
    }

    interface OnItemClickListener{
        fun onItemClick(hotWord:String)
    }

}
