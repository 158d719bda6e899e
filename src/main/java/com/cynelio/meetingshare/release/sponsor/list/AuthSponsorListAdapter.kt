/*
 * Shows sponsor entries in a RecyclerView, one row per bean, and lets the user pick exactly one of
 * them. bindData fills each row from its bean: checkbox visibility and state, the logo loaded by
 * Glide (a default image when the logo is empty), the name, and the review-status badges. It also
 * registers the holder as click listener for three views. A click on the content area or the
 * checkbox moves the checked flag to that row, posts a SponsorEvent with "authEvent" and redraws
 * the list. A click on edit opens AddSponsorActivity for a result.
 */
package com.cynelio.meetingshare.release.sponsor.list

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.sponsor.add.AddSponsorActivity

import de.greenrobot.event.EventBus
import de.hdodenhof.circleimageview.CircleImageView

import java.io.Serializable

class AuthSponsorListAdapter(
    private val context: Context,
    val datas: List<MySponsorListBean.ResultBean.AuthBean>
) : RecyclerView.Adapter<AuthSponsorListAdapter.AuthViewHolder>() {
    /**
     * Holds the most recently inflated row view; each holder keeps its own reference to the view
     * it was built with.
     */
    private var view: View? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthViewHolder {
        view = View.inflate(context, R.layout.item_my_sponsor_list, null)
        return AuthViewHolder(view!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Binds the bean at this adapter position; the checked and visibility state always comes from
     * the bean, not from the recycled view.
     */
    override fun onBindViewHolder(holder: AuthViewHolder, position: Int) {
        holder!!.bindData(datas[position], datas)

    }

    inner class AuthViewHolder(private val view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.checkBox, R.id.sponsorContent -> {
                    Log.i("fxg", "layoutPosition:$layoutPosition")
                    // Selection lives in the beans, so this clears every flag and sets only the
                    // clicked one; with three rows and a click on row 1 the flags become false,
                    // true, false.
                    for (position in 0 until datas.size) {
                        datas[position].setChecked(false)
                        if (position == layoutPosition) {
                            datas[position].setChecked(true)
                        }
                        Log.i("fxg", "position:$position${datas[position].isChecked}")
                    }

                    EventBus.getDefault().post(SponsorEvent("authEvent"))
                    // Redraws all rows so each checkbox re-reads its bean's flag in bindData.
                    notifyDataSetChanged()
                }
                // Casting requires the adapter to be built with a MySponsorListActivity context;
                // the bean at the clicked position goes as a Serializable extra with type 1 and
                // request code 7.
                R.id.editTv -> {
                    (context as MySponsorListActivity).startActivityForResult(
                        Intent(
                            context,
                            AddSponsorActivity::class.java
                        ).putExtra(
                            AddSponsorActivity.PARAM_EDIT_SPONSOR_BEAN,
                            datas[layoutPosition] as Serializable
                        )
                            .putExtra(AddSponsorActivity.PARAM_EDIT_SPONSOR_TYPE, 1), 7
                    )
                }


            }

        }

        fun bindData(bean: MySponsorListBean.ResultBean.AuthBean, datas: List<MySponsorListBean.ResultBean.AuthBean>) {
            if (bean.isShowCheckBox()) {
                view.findViewById<CheckBox>(R.id.checkBox).visibility = View.VISIBLE
            } else {
                view.findViewById<CheckBox>(R.id.checkBox).visibility = View.GONE
            }
            // Set on every bind because recycled rows would otherwise keep the previous row's
            // checkbox state.
            view.findViewById<CheckBox>(R.id.checkBox).isChecked = bean.isChecked()
            // In this list the edit action is always shown and delete is always hidden.
            view.findViewById<TextView>(R.id.editTv).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.deleteTv).visibility = View.GONE
            if (bean.logo.isEmpty()) {
                Glide.with(this@AuthSponsorListAdapter.context)
                        .load(R.mipmap.sponsor_head_default)
                        .into(view.findViewById<CircleImageView>(R.id.sponsorLogo))
            } else {
                Glide.with(this@AuthSponsorListAdapter.context)
                        .load(bean.logo)
                        .into(view.findViewById<CircleImageView>(R.id.sponsorLogo))
            }
            view.findViewById<TextView>(R.id.sponsorName).text = bean.name
            //isAuth审核状态 -1拒绝 0待审核 1通过 2未审核；
            when (bean.isAuth) {
                -1, 2 -> {
                    // -1 and 2 hide both badges, 0 shows only the status text and 1 only the
                    // success logo; any other value changes neither view, so a recycled row keeps
                    // its earlier badges.
                    view.findViewById<TextView>(R.id.authStatus).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.authSuccessLogo).visibility = View.GONE
                }
                0 -> {
                    view.findViewById<TextView>(R.id.authStatus).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.authSuccessLogo).visibility = View.GONE
                }
                1 -> {
                    view.findViewById<TextView>(R.id.authStatus).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.authSuccessLogo).visibility = View.VISIBLE

                }
            }
            // One holder serves as the listener for all three views, and onClick tells them apart
            // by view id.
            view.findViewById<LinearLayout>(R.id.sponsorContent).setOnClickListener(this)
            view.findViewById<CheckBox>(R.id.checkBox).setOnClickListener(this)
            view.findViewById<TextView>(R.id.editTv).setOnClickListener(this)

        }

    }
}
