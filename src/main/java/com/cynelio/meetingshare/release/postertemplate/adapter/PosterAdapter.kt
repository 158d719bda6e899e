/*
 * Shows poster templates as image tiles in a RecyclerView and reports taps on them. The adapter
 * binds each holder against the whole shared list. The holder loads its own entry's image at a
 * size computed from the screen width, then hands the list and its position to the listener given
 * at construction. Later pages are appended to that same list through addItem.
 */
package com.cynelio.meetingshare.release.postertemplate.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateBean
import com.cynelio.meetingshare.utils.UIUtils

class PosterAdapter(val context: Context,val datas: MutableList<PosterTemplateBean.ResultBean>,private var listener: OnItemClickListener): RecyclerView.Adapter<PosterAdapter.PosterTemplateHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): PosterTemplateHolder =
        PosterTemplateHolder(LayoutInflater.from(context).inflate(R.layout.item_poster_template,parent,false))


    override fun onBindViewHolder(holder: PosterTemplateHolder?, position: Int) {
       holder!!.bind(datas,listener)
    }

    override fun getItemCount(): Int = datas.size

    class PosterTemplateHolder(val view: View): RecyclerView.ViewHolder(view) {
        /**
         * Banner proportions as width to height; only their ratio enters the tile height.
         */
        private var bannnerWidth = 165
        private var bannnerHeight = 90
        /**
         * Appends query parameters asking the image host for an auto-oriented, fill-resized copy
         * of width by height at quality 100.
         */
        fun loadStr(imgaeUrl: String, width: Int, height: Int): String {
            return "$imgaeUrl?x-oss-process=image/auto-orient,1/resize,m_fill,w_$width,h_$height/quality,q_100"
        }

        /**
         * On a 1080 px screen where 45dp is 135 px, the tile is (1080 - 135) / 2 = 472 px wide and
         * 472 * 90 / 165 = 257 px high, with integer division at each step.
         */
        fun bind(datas: List<PosterTemplateBean.ResultBean>, listener: OnItemClickListener?) {
            // Two columns with 45dp of total horizontal spacing, keeping the banner aspect ratio
            Glide.with(view.context).load(loadStr(datas[layoutPosition].url
                    , (UIUtils.getScreenWidth() - UIUtils.dp2px(45F)) / 2, (UIUtils.getScreenWidth() - UIUtils.dp2px(45F)) / 2 * bannnerHeight / bannnerWidth))
                    .into(view.findViewById<ImageView>(R.id.posterIv))
            // The listener is set again on every bind, so a recycled view carries the handler for
            // the item it was last bound to.
            view.findViewById<ImageView>(R.id.posterIv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    // layoutPosition is read when the tap happens, not when the view was bound.
                    listener!!.onItemClick(datas,layoutPosition)
                }
            })
        }

    }

    interface OnItemClickListener{
        fun onItemClick(datas: List<PosterTemplateBean.ResultBean>,position:Int)
    }

    /**
     * Appends to the list the adapter was built with and redraws every row.
     */
    fun addItem(result: List<PosterTemplateBean.ResultBean>) {
        datas.addAll(result)
        notifyDataSetChanged()
    }
}
