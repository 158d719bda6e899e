/*
 * Lists recommended sponsors, where each bean's type field chooses a sponsor row or a bottom row;
 * the bottom row is inflated but never bound. Sponsor rows show the logo, name, introduction, fan
 * and activity counts, a verified badge and a follow button. They report item clicks and follow
 * clicks to one OnClickItemListener. onRefreshItemData stores a sponsor id and a flag and forces a
 * rebind, and binding copies the flag into the matching bean.
 */
package com.cynelio.meetingshare.home.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.sponsor.type.SponsorTypeBean
import de.hdodenhof.circleimageview.CircleImageView

class RecommendSponsorAdapter(val context: Context, val datas: MutableList<SponsorTypeBean.ResultBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object {

        /**
         * These values match the bean's type field: 0 is a sponsor row and 1 is the bottom row.
         */
        val NORMAL_TYPE = 0
        var BOTTOM_TYPE = 1
            private set
    }

    private  var onClickItemListener: OnClickItemListener? = null

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * The bottom row keeps its inflated layout unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        if (getItemViewType(position) == NORMAL_TYPE) {
            (holder as RecommendSponsorViewHolder).bind(datas)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Unknown type values fall back to a sponsor row, so a type of 5 renders as a sponsor.
        return when (datas[position].type) {
            0 -> NORMAL_TYPE
            1 -> BOTTOM_TYPE
            else -> NORMAL_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {

        return when {

            // The listener is dereferenced with !!, so creating a sponsor row before
            // setOnClickItemListener throws a NullPointerException.
            viewType == NORMAL_TYPE -> RecommendSponsorViewHolder(context,
                    LayoutInflater.from(context).inflate(R.layout.item_recommend_sponsor_layout, parent, false), onClickItemListener!!)

            viewType == BOTTOM_TYPE -> RecommendBottomViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_recommend_bottom_action, parent, false))

            else -> RecommendSponsorViewHolder(context,
                    LayoutInflater.from(context).inflate(R.layout.item_recommend_sponsor_layout, parent, false), onClickItemListener!!)
        }
    }

    inner class RecommendSponsorViewHolder(val context: Context, val view: View, val onClickItemListener: OnClickItemListener) : RecyclerView.ViewHolder(view) {
        /**
         * The bean is read through layoutPosition rather than a passed index, which is why the
         * whole list is handed in.
         */
        fun bind(datas: List<SponsorTypeBean.ResultBean>) {
            Glide.with(context).load(datas.get(layoutPosition).logo)
                    .error(R.mipmap.img_head)
                    .into(view.findViewById<CircleImageView>(R.id.recommendSonporHeadImg))
            view.findViewById<TextView>(R.id.recommendSonporNameTv).text = datas.get(layoutPosition).name
            view.findViewById<TextView>(R.id.recommendSonporContentTv).text = datas.get(layoutPosition).introduction
            view.findViewById<TextView>(R.id.RecFansCountTv).text = "粉丝 ${datas.get(layoutPosition).anum}"
            view.findViewById<TextView>(R.id.RecActionCountTv).text = "活动 ${datas.get(layoutPosition).mnum}"

            // The divider is hidden on the second-to-last item; with 10 items, position 8 loses
            // its line.
            if (layoutPosition == datas.size - 2) {
                view.findViewById<View>(R.id.sponsorLineView).visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.sponsorLineView).visibility = View.VISIBLE
            }

            // The pending follow change is written into the bean itself, so later binds and clicks
            // see the new state.
            if (sid == datas.get(layoutPosition).id) {
                datas.get(layoutPosition).isAttention = flag
            }

            if (datas.get(layoutPosition).isAuth == 1) {
                view.findViewById<ImageView>(R.id.recommendSponSorVipIv).visibility = View.VISIBLE
            } else {
                view.findViewById<ImageView>(R.id.recommendSponSorVipIv).visibility = View.GONE
            }
            // A value of 1 means followed and shows a grey outlined button; any other value shows
            // the blue follow button.
            if (datas.get(layoutPosition).isAttention == 1) {
                view.findViewById<TextView>(R.id.recommendSonporAttentTv).text = "已关注"
                view.findViewById<TextView>(R.id.recommendSonporAttentTv).setBackgroundResource(R.drawable.crowd_stroke_b9bfca_15_bg)
                view.findViewById<TextView>(R.id.recommendSonporAttentTv).setTextColor(ContextCompat.getColor(context, R.color.color_6E788E))
            } else {
                view.findViewById<TextView>(R.id.recommendSonporAttentTv).text = "关注"
                view.findViewById<TextView>(R.id.recommendSonporAttentTv).setBackgroundResource(R.drawable.crowd_stroke_1fa2ff_15_bg)
                view.findViewById<TextView>(R.id.recommendSonporAttentTv).setTextColor(ContextCompat.getColor(context, R.color.color_1FA2FF))
            }

            // Both listeners read layoutPosition at click time, so they report whichever bean is
            // bound at that moment.
            view.findViewById<TextView>(R.id.recommendSonporAttentTv).setOnClickListener {
                if (onClickItemListener != null) {
                    onClickItemListener.clickAttentListener(datas.get(layoutPosition), datas.get(layoutPosition).id)
                }
            }

            view.setOnClickListener {
                if (onClickItemListener != null) {
                    onClickItemListener.clickItemListener(datas.get(layoutPosition))
                }
            }

        }
    }
    inner class RecommendBottomViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
    private var sid = 0
    private var  flag = 0
    fun addDatas(datas:List<SponsorTypeBean.ResultBean>){
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * The view is not notified; the notifyDataSetChanged in a following addDatas call refreshes
     * the list.
     */
    fun clearDatas(){
        datas.clear()
    }

    /**
     * sid and flag stay stored, so every later bind applies the flag to the bean with that id
     * until the next call.
     */
    fun onRefreshItemData(sid:Int, flag:Int){
        this.sid = sid
        this.flag = flag
        Log.i("fxg", "flag:" + flag)
        notifyDataSetChanged()
    }

    fun setOnClickItemListener(onClickItemListener: OnClickItemListener){
    this.onClickItemListener = onClickItemListener
    }

    interface OnClickItemListener {
        fun clickItemListener(bean: SponsorTypeBean.ResultBean)
        fun clickAttentListener(bean: SponsorTypeBean.ResultBean, sid:Int)
    }

}
