/*
 * Binds group-buy items to list rows and forwards taps to a listener. It renders the list passed
 * in by reference, so addItem grows the caller's own list and redraws every row. Each bind fills
 * in the image, title, price and status, and attaches a click handler that calls the listener set
 * through setOnGroupClickListener.
 */
package com.cynelio.meetingshare.tools.group.more

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.utils.CommonUtils

class ToolsMoreGroupAdapter(private val context: Context, private val moreGroupDatas: MutableList<ToolsMoreGroupBean.ResultBean>)
    : RecyclerView.Adapter<ToolsMoreGroupAdapter.ToolsMoreGroupViewHolder>(){

    /**
     * Read at bind time; each row's click handler keeps the value it had when the row was bound.
     */
    private var listener: OnGroupClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolsMoreGroupViewHolder {
        // Inflates against the parent for its layout params without attaching; RecyclerView
        // attaches the view itself.
        return ToolsMoreGroupViewHolder(context, LayoutInflater.from(context).inflate(R.layout.tools_item_more_group, parent, false))
    }

    override fun getItemCount(): Int {
        return moreGroupDatas.size
    }

    override fun onBindViewHolder(holder: ToolsMoreGroupViewHolder, position: Int) {
        holder!!.bindData(moreGroupDatas[position], listener)
    }

    fun addItem(datas: List<ToolsMoreGroupBean.ResultBean>) {
        // Appends to the same list given to the constructor, then notifyDataSetChanged rebinds
        // every row rather than only the new ones.
        moreGroupDatas.addAll(datas)
        notifyDataSetChanged()
    }

    fun setOnGroupClickListener(listener: OnGroupClickListener) {
        this.listener = listener
    }

    class ToolsMoreGroupViewHolder(private val context: Context, private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Child views are looked up by id on every bind rather than cached in the holder.
         */
        fun bindData(toolsHomeBean: ToolsMoreGroupBean.ResultBean, listener: OnGroupClickListener?) {
            Glide.with(context)
                    .load(toolsHomeBean.pic)
                    .into(view.findViewById<ImageView>(R.id.toolsMoreGroupImage))

            view.findViewById<TextView>(R.id.toolsMoreGroupTitle).text = toolsHomeBean.name

            // The money value goes through CommonUtils.formatMoney and is inserted into the
            // ticket_price format string.
            view.findViewById<TextView>(R.id.toolsMoreGroupPrice).text = context.getString(R.string.ticket_price,
                    CommonUtils.formatMoney(toolsHomeBean.money))

            // Status codes 0 to 4 each pick a label. Codes 0, 3 and 4 use colorAB, codes 1 and 2
            // use spell_group_success, and any other value sets neither text nor colour.
            if (toolsHomeBean.status == 0) {
                view.findViewById<TextView>(R.id.toolsMoreGroupStatus).text = context.getString(R.string.sign_no_start)
                view.findViewById<TextView>(R.id.toolsMoreGroupStatus).setTextColor(ContextCompat.getColor(context,R.color.colorAB))
            } else if (toolsHomeBean.status == 1) {
                view.findViewById<TextView>(R.id.toolsMoreGroupStatus).text = context.getString(R.string.group_signing)
                view.findViewById<TextView>(R.id.toolsMoreGroupStatus).setTextColor(ContextCompat.getColor(context,R.color.spell_group_success))
            } else if (toolsHomeBean.status == 2) {
                view.findViewById<TextView>(R.id.toolsMoreGroupStatus).text = context.getString(R.string.grouping)
                view.findViewById<TextView>(R.id.toolsMoreGroupStatus).setTextColor(ContextCompat.getColor(context,R.color.spell_group_success))
            } else if (toolsHomeBean.status == 3) {
                view.findViewById<TextView>(R.id.toolsMoreGroupStatus).text = context.getString(R.string.group_finished)
                view.findViewById<TextView>(R.id.toolsMoreGroupStatus).setTextColor(ContextCompat.getColor(context,R.color.colorAB))
            }else if (toolsHomeBean.status == 4){
                view.findViewById<TextView>(R.id.toolsMoreGroupStatus).text = context.getString(R.string.group_sign_finish)
                view.findViewById<TextView>(R.id.toolsMoreGroupStatus).setTextColor(ContextCompat.getColor(context,R.color.colorAB))
            }
            // A new handler is created on every bind. It reports the item bound here and the
            // layoutPosition read at click time.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener!!.onItemClick(toolsHomeBean, layoutPosition)
                }
            })
        }

    }

    /**
     * Implemented by the activity to open the detail page of the tapped item.
     */
    interface OnGroupClickListener {
        fun onItemClick(datas: ToolsMoreGroupBean.ResultBean, layoutPosition: Int)
    }
}
