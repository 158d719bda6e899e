/*
 * Shows sponsor search results as RecyclerView rows and lets the user open a sponsor's page or
 * follow or unfollow it. Each row's views are filled by its holder, which reads the shared data
 * list by its own position. Follow taps are passed up through OnAttentionListener, but only when a
 * login token is stored. The follow state only changes when the owner calls attention or
 * cancelAttention after its request finishes, and that triggers a full rebind.
 */
package com.cynelio.meetingshare.sponsor.search.adapter

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.sponsor.InterstedSponsorBean
import com.cynelio.meetingshare.sponsor.SponsorPageActivity
import com.cynelio.meetingshare.utils.CommonUtils

import de.hdodenhof.circleimageview.CircleImageView

class SearchSponsorAdapter(val activity: Activity, val datas: MutableList<InterstedSponsorBean.ResultBean>) : RecyclerView.Adapter<SearchSponsorAdapter.SearchSponsorHolder>() {
    /**
     * Stays null until setOnAttentionListener is called. It is only used when a logged-in user
     * taps the follow button.
     */
    private  var listener :OnAttentionListener? =null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): SearchSponsorHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_intersted_sponsor, parent, false)
        return SearchSponsorHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: SearchSponsorHolder?, position: Int) {
            // Passes the whole list, not one item, so the holder can look up its row from its
            // current layoutPosition.
            holder!!.bind(activity, datas,listener)
    }

    fun setOnAttentionListener(listener: OnAttentionListener) {
        this.listener = listener
    }

    class SearchSponsorHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private var isAttention = false;
        fun bind(activity: Activity, datas: MutableList<InterstedSponsorBean.ResultBean>,listener: OnAttentionListener?) {
            // The row is chosen by layoutPosition rather than the position argument. This gives
            // the same row here because binding happens during layout.
            val bean = datas[layoutPosition]
            // A row with an empty logo string gets the bundled default head image instead of a
            // network load.
            if (bean.logo.isEmpty()) {
                Glide.with(activity).load(R.mipmap.sponsor_head_default).into(view.findViewById(R.id.sponsorLogo1) as CircleImageView)
            } else {
                Glide.with(activity).load(bean.logo).into(view.findViewById(R.id.sponsorLogo1) as CircleImageView)
            }
            (view.findViewById(R.id.interestedVipIv) as ImageView).visibility = if (datas[layoutPosition].isAuth == 1) View.VISIBLE else View.GONE
            (view.findViewById(R.id.sponsorTitle) as TextView).text = bean.name
            (view.findViewById(R.id.sponsorSlogon) as TextView).text = bean.introduction
            (view.findViewById(R.id.attentSponsorNumTv) as TextView).text = bean.anum.toString()
            (view.findViewById(R.id.activityNumTv) as TextView).text = bean.mnum.toString()
            isAttention = bean.isAttention ==1
            // Only 0 counts as not followed. Any other value, such as 1, gets the followed text,
            // white text colour and followed background.
            if (bean.isAttention == 0) {
                (view.findViewById(R.id.status) as TextView).text = activity.getString(R.string.attetion)
                (view.findViewById(R.id.status) as TextView).setTextColor(ContextCompat.getColor(activity, R.color.actionBarColor))
                (view.findViewById(R.id.status) as TextView).setBackgroundResource(R.drawable.sponsor_not_attetion_bg)
            } else {
                (view.findViewById(R.id.status) as TextView).text = activity.getString(R.string.has_attetion)
                (view.findViewById(R.id.status) as TextView).setTextColor(ContextCompat.getColor(activity, R.color.colorWhite))
                (view.findViewById(R.id.status) as TextView).setBackgroundResource(R.drawable.sponsor_attetion_bg)
            }
            (view.findViewById(R.id.status) as TextView).setOnClickListener {

                // With no stored TOKEN (an empty default counts as missing), the login screen
                // opens instead of sending a follow request.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getString(activity, AppConst.TOKEN, ""))) {
                    showLogin(activity)
                } else {
                    // The id and position are read when the tap happens, not at bind time. The
                    // caller later passes this same position back to attention or cancelAttention.
                    listener!!.onAttention(datas[layoutPosition].id,layoutPosition)
                }
            }

            view.setOnClickListener {
                // Opens the sponsor page with its detail URL and isAuth value, which is the same
                // flag that shows the VIP icon.
                activity.startActivity(Intent(activity, SponsorPageActivity::class.java)
                        .putExtra(SponsorPageActivity.PARAM_SPONSOR_URL, Url.sponsorDetail(datas[layoutPosition].id))
                        .putExtra(SponsorPageActivity.PARAM_SPONSOR_ISATTEST, datas[layoutPosition].isAuth))
            }

        }
        private fun showLogin(activity: Activity) {

            CommonUtils.loginAct(activity)
        }
    }

    fun addItem(result: List<InterstedSponsorBean.ResultBean>) {

        // Adds new results to the end of the shared list. notifyDataSetChanged then rebinds every
        // row.
        datas.addAll(result)
        notifyDataSetChanged()
    }

    interface OnAttentionListener {
        fun onAttention(id: Int,layoutPosition: Int)
    }
    fun attention(position: Int) {
        // Changes only the local flag. The full refresh makes the row rebind and switch to the
        // followed style.
        datas[position].isAttention = 1
                notifyDataSetChanged()
    }

    fun cancelAttention(position: Int) {
        datas[position].isAttention = 0
                notifyDataSetChanged()
    }
}
