/*
 * Shows the sponsor's meetings as cards sized so that every item shares one row of the window.
 * `bind` computes each card's width from the item count, sets the container and image sizes, and
 * loads a resized picture through Glide. It then fills in the name, the group-ticket badge and the
 * price, and wires a tap to open the meeting detail by `mid`. Sizes and URLs are logged under the
 * tag "fxg".
 */
package com.cynelio.meetingshare.release.action.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.action.ReleaseDetailBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.UIUtils
import com.cynelio.meetingshare.utils.Utils
import kotlinx.android.synthetic.main.item_act_detail_sponsor.view.*

class ActDetailSponsorAdapter(val context: Activity, val datas: MutableList<ReleaseDetailBean.ResultBean.SponsorMeetingsBean>) : RecyclerView.Adapter<ActDetailSponsorAdapter.ActDetailSponsorViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ActDetailSponsorAdapter.ActDetailSponsorViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_act_detail_sponsor, parent, false)
        return ActDetailSponsorAdapter.ActDetailSponsorViewHolder(context, view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ActDetailSponsorAdapter.ActDetailSponsorViewHolder?, position: Int) {
        holder!!.bind(datas)
    }


    class ActDetailSponsorViewHolder(val context: Activity, val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These two values feed only the aspect ratio of the requested image, not the on-screen
         * size.
         */
        private var actPicWidth = 165
        private var actPicHeight = 110

        // Builds an image URL with OSS processing parameters for resizing to the given size
        fun loadStr(imgaeUrl: String, width: Int, height: Int): String {
            val splitPic = "$imgaeUrl?x-oss-process=image/auto-orient,1/resize,m_fill,w_$width,h_$height/quality,q_100"
            // Every built URL is logged, once per bind.
            Log.i("fxg", "splitPic:" + splitPic)
            return splitPic
        }

        fun bind(datas: MutableList<ReleaseDetailBean.ResultBean.SponsorMeetingsBean>) {
            // Removes 30dp of margin plus 10dp for each gap between the n items, then splits the
            // rest evenly. For example, with n=3, a 1080 window and `dp2px` giving 90 and 60, this
            // yields (1080−90−60)/3 = 310. `bind` only runs when the list has items, so n is at
            // least 1 here.
            val width = (Utils.getWindowWidth(context) - UIUtils.dp2px(30f) - UIUtils.dp2px((datas.size - 1) * 10f)) / datas.size
            Log.i("fxg", "ScreenWidth:" + Utils.getWindowWidth(context))
            Log.i("fxg", "width:" + width)
            // The container and the image both take the computed width so the cards fit side by
            // side.
            view.adSponsorActLayout.layoutParams.width = width.toInt()
            view.adSponsorActIv.layoutParams.width = width.toInt()
            // The height keeps a 70:105 ratio to the width, so a width of 310 gives about 206.
            view.adSponsorActIv.layoutParams.height = (width * 70 / 105).toInt()
            Log.i("fxg", "view.adSponsorActIv.layoutParams.width:" + view.adSponsorActIv.layoutParams.width)
            // Unlike the more-activities cards, no placeholder is set here; `list_def` appears
            // only on error or for a null URL.
            Glide.with(context)
                    .load(loadStr(datas!![layoutPosition].pic,
                            UIUtils.getScreenWidth()
                            , UIUtils.getScreenWidth() * actPicHeight / actPicWidth))
                    .error(R.mipmap.list_def)
                    .fallback(R.mipmap.list_def)
                    .into(view.adSponsorActIv)

            view.adSponsorActNameTv.text = datas[layoutPosition].name
            // Only the value 1 shows the badge. Any other value sets GONE, which clears a badge
            // left on a recycled row.
            if (datas[layoutPosition].hasGroupTicket == 1) {
                view.adSponsorActGroupIv.visibility = View.VISIBLE
            } else {
                view.adSponsorActGroupIv.visibility = View.GONE
            }
            view.adSponsorActPriceTv.text = datas[layoutPosition].moneyTxt
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // `layoutPosition` is read when the tap happens, so the detail screen opens
                    // for the item currently bound to the row.
                    CommonUtils.actionDetailAct(context, datas[layoutPosition].mid)
                }
            })
        }
    }
}
