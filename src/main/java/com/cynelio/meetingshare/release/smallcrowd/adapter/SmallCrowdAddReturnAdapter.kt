/*
 * Shows the return gears of a small crowd in a RecyclerView, one row per GearsesBean with its
 * support money, its introduction and a picture that Glide loads. The adapter inflates the rows
 * and hands the binding to the holder. The holder sends a tap to the click listener with that
 * item, and a long press to the delete listener with the whole list. The adapter never changes the
 * list itself, so any removal and the notify call that must follow it have to happen outside this
 * class.
 */
package com.cynelio.meetingshare.release.smallcrowd.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdBean

class SmallCrowdAddReturnAdapter(private val context: Context, private val datas: MutableList<ReleaseSmallCrowdBean.GearsesBean>, clickListener: OnItemClickListener, delListener: OnItemDelListener) : RecyclerView.Adapter<SmallCrowdAddReturnAdapter.SmallCrowdAddReturnHolder>() {
    private var delListener: OnItemDelListener? = null
    private var clickListener: OnItemClickListener? = null

    init {
        this.clickListener=clickListener
        this.delListener=delListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmallCrowdAddReturnAdapter.SmallCrowdAddReturnHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_crowd_return_layout,parent,false)
        return SmallCrowdAddReturnHolder(context,view)
    }

    override fun onBindViewHolder(holder: SmallCrowdAddReturnHolder, position: Int) {
        // Both listeners come from the non-null constructor arguments in init, so the !!
        // assertions hold. The position argument is ignored because the holder reads
        // layoutPosition itself.
        holder!!.bind(datas,clickListener!!,delListener!!)
    }

    override fun getItemCount(): Int {
       return datas.size
    }

    class SmallCrowdAddReturnHolder(val context: Context, val view: View) : RecyclerView.ViewHolder(view) {
        var clickListener: OnItemClickListener?=null
        var delListener: OnItemDelListener?=null
        fun bind(datas: MutableList<ReleaseSmallCrowdBean.GearsesBean>, clickListener: OnItemClickListener, delListener: OnItemDelListener){
            this.clickListener=clickListener
            this.delListener=delListener
            // The bean is fixed when the row is bound, while the layoutPosition inside the
            // listeners is read at the moment of the click or long press.
            val gearsesBean = datas[layoutPosition]
            view.findViewById<TextView>(R.id.crowdReturnMoneyTv).text = gearsesBean.supportMoney.toString()
            view.findViewById<TextView>(R.id.crowdReturnGearTv).text = gearsesBean.introduction
            Glide.with(context).load(datas[layoutPosition].pic).into(view.findViewById<ImageView>(R.id.crowdReturnIv))
            view.findViewById<RelativeLayout>(R.id.crowdReturnItem).setOnClickListener {
                clickListener.onItemClick(gearsesBean,layoutPosition)
            }
            view.findViewById<RelativeLayout>(R.id.crowdReturnItem).setOnLongClickListener {
                // The listener receives the whole list and the position, so it can act on the row
                // at that position.
                delListener.onDel(datas,layoutPosition)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }
    interface OnItemClickListener{
        fun onItemClick(itemData: ReleaseSmallCrowdBean.GearsesBean,position:Int)
    }
    interface OnItemDelListener{
        fun onDel(datas:MutableList<ReleaseSmallCrowdBean.GearsesBean>,position:Int)
    }
}
