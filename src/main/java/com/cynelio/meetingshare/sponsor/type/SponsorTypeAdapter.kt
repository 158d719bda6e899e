/*
 * Binds a list of sponsor entries to rows and sends row taps and follow-button taps to one
 * listener. The fragment builds it with the page-1 list, grows it with addItem and changes one
 * row's follow state with attention. Each holder reads its entry from the shared list at its own
 * layoutPosition and passes the whole list plus that position to the listener.
 */
package com.cynelio.meetingshare.sponsor.type

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R

import de.hdodenhof.circleimageview.CircleImageView

/**
 * datas is kept by reference and changed in place by addItem, attention and clearData.
 */
class SponsorTypeAdapter (val context: Context, val datas:MutableList<SponsorTypeBean.ResultBean>):RecyclerView.Adapter<SponsorTypeAdapter.SponsorTypeHolder>(){
    private var listener: OnItemClickListener?=null
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): SponsorTypeAdapter.SponsorTypeHolder {
        return SponsorTypeHolder(LayoutInflater.from(context).inflate(R.layout.item_spnsor_layout,parent,false))
    }

    override fun onBindViewHolder(holder: SponsorTypeAdapter.SponsorTypeHolder?, position: Int) {
        holder!!.bind(datas,listener)
    }

    override fun getItemCount(): Int =datas.size


    /**
     * The listener is declared nullable, but the !! makes a null argument throw.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?){
        this.listener=listener!!
    }

    class SponsorTypeHolder(val view:View):RecyclerView.ViewHolder(view) {
        /**
         * Indexes the list by layoutPosition rather than the position passed to onBindViewHolder,
         * and looks every view up by id on each bind.
         */
        fun bind(datas: MutableList<SponsorTypeBean.ResultBean>, listener: OnItemClickListener?) {
            // A null or empty logo falls back to the default head image.
            if (!TextUtils.isEmpty(datas[layoutPosition].logo)) {
                Glide.with(view.context).load(datas[layoutPosition].logo)
                        .into(view.findViewById<CircleImageView>(R.id.itemSponsor))
            }else{
                Glide.with(view.context).load(R.mipmap.sponsor_head_default)
                        .into(view.findViewById<CircleImageView>(R.id.itemSponsor))
            }
            view.findViewById<ImageView>(R.id.sponsorVipIv).visibility = if (datas[layoutPosition].isAuth==1) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.sponsorName).setText(datas[layoutPosition].name)
            view.findViewById<TextView>(R.id.spnsorDesc).visibility = if (!TextUtils.isEmpty(datas[layoutPosition].introduction)) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.spnsorDesc).setText(datas[layoutPosition].introduction)
            view.findViewById<TextView>(R.id.fansCount).text = datas[layoutPosition].anum.toString()
            view.findViewById<TextView>(R.id.sponsorReleaseCount).text = datas[layoutPosition].mnum.toString()
            // isAttention 1 shows the followed label with white text and selected state; any other
            // value shows the add-follow label in the action bar colour.
            if (datas[layoutPosition].isAttention==1){
                view.findViewById<TextView>(R.id.sponsorAttention).run {
                    text=view.context.getString(R.string.has_attetion)
                }
                view.findViewById<TextView>(R.id.sponsorAttention).setTextColor(ContextCompat.getColor(view.context,R.color.colorWhite))
                view.findViewById<TextView>(R.id.sponsorAttention).isSelected=true
            }else{
                view.findViewById<TextView>(R.id.sponsorAttention).run {
                    text=view.context.getString(R.string.add_attetion)
                }
                view.findViewById<TextView>(R.id.sponsorAttention).setTextColor(ContextCompat.getColor(view.context,R.color.actionBarColor))
                view.findViewById<TextView>(R.id.sponsorAttention).isSelected=false
            }
            // layoutPosition is read when the tap happens, so the listener receives the row's
            // position at click time.
            view.findViewById<TextView>(R.id.sponsorAttention).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener!!.onItemAttentionClick(datas,layoutPosition)
                }
            })
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener!!.onItemClick(datas,layoutPosition)
                }
            })
        }
    }


    interface OnItemClickListener {
        fun onItemClick(datas:MutableList<SponsorTypeBean.ResultBean>, position: Int)
        fun onItemAttentionClick(datas:MutableList<SponsorTypeBean.ResultBean>, position: Int)
    }

    /**
     * Writes the server flag into the entry and redraws only that row; for example, attention(3,
     * 1) marks the fourth entry as followed.
     */
    fun attention(position: Int, flag: Int) {
        datas[position].isAttention = flag
        notifyItemChanged(position)
    }

    /**
     * Appends the new page to the end of the list and redraws the whole list.
     */
    fun addItem(result: List<SponsorTypeBean.ResultBean>) {
        this.datas.addAll(result)
        notifyDataSetChanged()
    }

    /**
     * Empties the backing list only; no notify call is made here.
     */
    fun clearData(){
        datas.clear()
    }
}
