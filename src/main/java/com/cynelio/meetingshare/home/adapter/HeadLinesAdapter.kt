/*
 * Shows headline rows in a RecyclerView, each with a Glide-loaded picture, a name and a creation
 * time, and opens HeadLineActivity with the row's url when a row is tapped. The adapter keeps the
 * list it was given and addItem appends to it, so the holder reads from that same shared list on
 * every bind.
 */
package com.cynelio.meetingshare.home.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.HeadLineActivity
import com.cynelio.meetingshare.home.bean.HomeHeadLinesBean

class HeadLinesAdapter(val context:Context,val datas:MutableList<HomeHeadLinesBean.ResultBean>):RecyclerView.Adapter<HeadLinesAdapter.HeadLinesHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): HeadLinesHolder {
       var view = LayoutInflater.from(context).inflate(R.layout.item_headline_layout,parent,false)
        return HeadLinesHolder(view)
    }

    override fun getItemCount(): Int {
       return datas.size
    }

    override fun onBindViewHolder(holder: HeadLinesHolder?, position: Int) {
        holder!!.bind(datas)
    }

    class HeadLinesHolder (val view:View):RecyclerView.ViewHolder(view){
        /**
         * Indexes by layoutPosition rather than the bound position, and the click handler reads it
         * again at tap time, so a tap uses whatever row the holder shows at that moment.
         */
        fun bind(datas:List<HomeHeadLinesBean.ResultBean>){
            Glide.with(view.context).load(datas[layoutPosition].pic).into(view.findViewById<ImageView>(R.id.itemHeadLineIv))
            view.findViewById<TextView>(R.id.itemHeadLineTv).text = datas[layoutPosition].name
            view.findViewById<TextView>(R.id.itemHeadLineTime).text = datas[layoutPosition].createtime

            this.view.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    var intent =Intent(view.context,HeadLineActivity::class.java)
                    // Lets startActivity work even when the view's context is not an Activity.
                    intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra(HeadLineActivity.PARAM_LOAD_URL,datas[layoutPosition].url)
                    view.context.startActivity(intent)
                }

            })
        }
    }
    /**
     * Appends to the end and redraws the whole list; duplicates are not filtered out.
     */
    fun addItem( headLines: List<HomeHeadLinesBean.ResultBean>){
        datas.addAll(headLines)
        notifyDataSetChanged()
    }

}
