/*
 * Shows cards for related activities. Each card's image height is derived from the window width,
 * and its picture is loaded with Glide from a resized image URL. A card also shows a group-ticket
 * badge and a price text. Tapping a card opens the activity detail for that item's `mid`.
 */
package com.cynelio.meetingshare.release.action.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.action.bean.ActionDetailMoreActBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.UIUtils
import com.cynelio.meetingshare.utils.Utils
import kotlinx.android.synthetic.main.item_act_more_info.view.*

class ActDetailMoreActAdapter(val context: Activity, val datas: MutableList<ActionDetailMoreActBean.ResultBean>) : RecyclerView.Adapter<ActDetailMoreActAdapter.ActDetailMoreActViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ActDetailMoreActAdapter.ActDetailMoreActViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_act_more_info, parent, false)
        return ActDetailMoreActAdapter.ActDetailMoreActViewHolder(context, view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ActDetailMoreActAdapter.ActDetailMoreActViewHolder?, position: Int) {
        holder!!.bind(datas)
    }

    class ActDetailMoreActViewHolder(val context: Activity, val view: View) : RecyclerView.ViewHolder(view) {
        private var bannerWidth = 165
        private var bannerHeight = 110
        fun bind(datas: MutableList<ActionDetailMoreActBean.ResultBean>) {
            // Takes half of the window width left after subtracting 45dp. For example, a 1080
            // window with `dp2px(45f)` returning 135 gives about 472.
            val width = (Utils.getWindowWidth(context) - UIUtils.dp2px(45f)) / 2
            // Sets the image height to seven tenths of that width, so about 472 becomes roughly
            // 330.
            view.adMoreActIv.layoutParams.height = (width / 10 * 7).toInt()
            // The requested image size depends only on the screen width scaled by
            // bannerHeight/bannerWidth, not on the card size; a 1080 screen asks for 1080×720.
            // `list_def` shows while loading, on error and for a null URL.
            Glide.with(context)
                    .load(UIUtils.loadStr(datas!![layoutPosition].pic, UIUtils.getScreenWidth(),
                            UIUtils.getScreenWidth() * bannerHeight / bannerWidth))
                    .error(R.mipmap.list_def)
                    .fallback(R.mipmap.list_def)
                    .placeholder(R.mipmap.list_def)
                    .into(view.adMoreActIv)
            view.adMoreActNameTv.text = datas[layoutPosition].name
            // Only the value 1 shows the badge. Every other value sets GONE explicitly, so a
            // recycled row does not keep a badge from its previous item.
            if (datas[layoutPosition].hasGroupTicket == 1) {
                view.adMoreActGroupIv.visibility = View.VISIBLE
            } else {
                view.adMoreActGroupIv.visibility = View.GONE
            }
            view.adMoreActPriceTv.text = datas[layoutPosition].moneyTxt
            view.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // `layoutPosition` is read at click time, so the tap opens whichever item the
                    // row currently shows.
                    CommonUtils.actionDetailAct(context, datas[layoutPosition].mid)
                }
            })
        }
    }
}
