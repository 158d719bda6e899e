/*
 * Lists sponsors in a preview, each row showing a logo, a name, a certified badge and a follow
 * button, and passes taps on the row and on its phone, contact and follow buttons to a single
 * listener. The host sets follow state through controlAttenttionBtnStatus, which stores a sponsor
 * id and a flag and redraws all rows. Binding then writes that flag into the matching bean, so the
 * change stays in the data list. Until setOnItemClickListener is called, taps do nothing.
 */
package com.cynelio.meetingshare.release.action

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean
import de.hdodenhof.circleimageview.CircleImageView

class PreviewSponsorAdapter(private val context: Context, private val datas: List<MySponsorListBean.ResultBean.UnAuthBean>) :
        RecyclerView.Adapter<PreviewSponsorAdapter.PreviewSponsorViewHolder>() {

    private var view: View? = null
    /**
     * Until the first controlAttenttionBtnStatus call, both smid and flag are 0, so binding sets
     * isAttention to 0 for any sponsor whose id is 0.
     */
    private var smid: Int = 0
    private var flag: Int = 0
    private var onItemClickListener: OnItemClickListener? = null


    /**
     * Each callback gets the bean of the row at its layout position at the moment of the tap.
     */
    interface OnItemClickListener {
        fun clickSponsorBtn(bean: MySponsorListBean.ResultBean.UnAuthBean)
        fun clickPhoneBtn(bean: MySponsorListBean.ResultBean.UnAuthBean)
        fun clickContactBtn(bean: MySponsorListBean.ResultBean.UnAuthBean)
        fun clickFollowBtn(bean: MySponsorListBean.ResultBean.UnAuthBean)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewSponsorViewHolder {
        view = View.inflate(context, R.layout.item_preview_sponsor_layout, null)
        return PreviewSponsorViewHolder(view!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: PreviewSponsorViewHolder, position: Int) {
        holder!!.bindData(datas)
    }

    /**
     * Example: calling with (12, 1) redraws every row, and the row whose id is 12 gets isAttention
     * 1 and shows the followed style. Because the bean itself is changed, it keeps that state
     * after a later call moves smid to another sponsor.
     */
    fun controlAttenttionBtnStatus(smid: Int, flag: Int) {
        this.smid = smid
        this.flag = flag
        notifyDataSetChanged()
    }

    inner class PreviewSponsorViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(datas: List<MySponsorListBean.ResultBean.UnAuthBean>) {
            if (datas.size > 0) {
                Glide.with(context).load(datas[layoutPosition].logo).error(R.mipmap.pl_head_default).into(view.findViewById<CircleImageView>(R.id.sponsorCircleView))
                view.findViewById<TextView>(R.id.sponSorNamePreTv).text = datas[layoutPosition].name
                Log.i("fxg", "position isAuth:" + datas[layoutPosition].isAuth)
                // Only isAuth equal to 1 shows the certified badge; any other value hides it with
                // GONE, so it takes no space.
                if (datas[layoutPosition].isAuth == 1) {
                    view.findViewById<ImageView>(R.id.acitonPreEnterPrise).visibility = View.VISIBLE
                } else {
                    view.findViewById<ImageView>(R.id.acitonPreEnterPrise).visibility = View.GONE
                }

                // apply the follow state set through controlAttenttionBtnStatus to the matching sponsor
                if (smid == datas[layoutPosition].id) {
                    datas[layoutPosition].isAttention = flag
                }
                // Only 1 counts as followed, shown as white text on a white outline; any other
                // value shows the follow label in blue with a blue outline.
                if (datas[layoutPosition].isAttention == 1) {
                    view.findViewById<TextView>(R.id.actionPrefollowTv).text = "已关注"
                    view.findViewById<TextView>(R.id.actionPrefollowTv).setBackgroundResource(R.drawable.crowd_stroke_ffffff_15_bg)
                    view.findViewById<TextView>(R.id.actionPrefollowTv).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                } else {
                    view.findViewById<TextView>(R.id.actionPrefollowTv).text = "关 注"
                    view.findViewById<TextView>(R.id.actionPrefollowTv).setBackgroundResource(R.drawable.crowd_stroke_1fa2ff_15_bg)
                    view.findViewById<TextView>(R.id.actionPrefollowTv).setTextColor(ContextCompat.getColor(context, R.color.color_1FA2FF))
                }

                // These listeners are set again on every bind and look up the item by
                // layoutPosition when tapped, so they act on the row shown at that moment.
                view.setOnClickListener {
                    if (onItemClickListener != null) {
                        onItemClickListener!!.clickSponsorBtn(datas[layoutPosition])
                    }
                }

                view.findViewById<ImageView>(R.id.acitonPrePhoneIv).setOnClickListener {
                    if (onItemClickListener != null) {
                        onItemClickListener!!.clickPhoneBtn(datas[layoutPosition])
                    }
                }

                view.findViewById<ImageView>(R.id.actionPreContactIv).setOnClickListener {
                    if (onItemClickListener != null) {
                        onItemClickListener!!.clickContactBtn(datas[layoutPosition])
                    }
                }

                view.findViewById<TextView>(R.id.actionPrefollowTv).setOnClickListener {
                    if (onItemClickListener != null) {
                        onItemClickListener!!.clickFollowBtn(datas[layoutPosition])
                    }
                }

            }
        }

    }
}
