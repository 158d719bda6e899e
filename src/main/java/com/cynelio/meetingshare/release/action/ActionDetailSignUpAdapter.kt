/*
 * Shows signed-up users as rows of avatar and masked name. The adapter inflates item_join_layout
 * for each new holder and passes the whole data list to the holder. The holder finds its own entry
 * by layoutPosition, loads the avatar through Glide with a default head placeholder, and writes
 * the masked name.
 */
package com.cynelio.meetingshare.release.action

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cynelio.meetingshare.R

import kotlinx.android.synthetic.main.item_join_layout.view.*

class ActionDetailSignUpAdapter(
    private val context: Context,
    private val datas: List<JoinItemBean.ResultBean>
) :
    RecyclerView.Adapter<ActionDetailSignUpAdapter.ActionDetailViewHolder>() {
    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ActionDetailViewHolder?, position: Int) {
        holder!!.bind(datas)
    }

    // The row is inflated with a null parent, so it gets no layout params from the RecyclerView.
    // The most recently inflated view is also kept in the view field.
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ActionDetailViewHolder {
        view = View.inflate(context, R.layout.item_join_layout, null)
        return ActionDetailViewHolder(context, view!!)
    }

    private var view: View? = null

    class ActionDetailViewHolder(private val context: Context, private val view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * Indexes datas by the holder's layoutPosition rather than by the position passed to
         * onBindViewHolder.
         */
        fun bind(datas: List<JoinItemBean.ResultBean>) {
            Log.i("fxg", "avater:" + datas[layoutPosition].avater)
            Glide.with(context)
                .load(datas[layoutPosition].avater)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.pl_head_default)
                .dontAnimate()
                .into(view.joinUserHeadIv)

            // 报名用户名只显示首字，其余以*代替
            if (datas[layoutPosition].name.length > 1) {
                // Names of three or more characters become the first character plus "**", so a
                // five-character name shows as its first character and two stars. Two-character
                // names become the first character plus "*". Empty and one-character names are
                // shown unchanged.
                if (datas[layoutPosition].name.length >= 3) {
                    view.joinUserNameTv.text =
                            StringBuilder().append(datas[layoutPosition].name.substring(0, 1)).append("**").toString()
                } else if (datas[layoutPosition].name.length == 2) {
                    view.joinUserNameTv.text =
                            StringBuilder().append(datas[layoutPosition].name.substring(0, 1)).append("*").toString()
                }
            } else {
                view.joinUserNameTv.text = datas[layoutPosition].name
            }
        }
    }
}
