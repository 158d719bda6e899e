/*
 * Shows a RecyclerView list of meetings for sign-in help. Each row shows the meeting picture, the
 * count of signed-in people, the name and the authorization time. Each holder gets the adapter's
 * sign-button listener when it is created and reports the item's mid through it. A tap on the row
 * opens that meeting's detail page through CommonUtils. setData and addDatas change the list that
 * was passed to the constructor in place, and then redraw the whole list.
 */
package com.cynelio.meetingshare.signup

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.signup.bean.SignHelpMeetingListBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.widget.RoundAngleImageView

class ActionSignAdapter(val context: Context, val datas: MutableList<SignHelpMeetingListBean.ResultBean>)
    : RecyclerView.Adapter<ActionSignAdapter.ActionSignViewHolder>() {

    /**
     * Stays null until setOnItemSignBtnListener is called, but onCreateViewHolder reads it with
     * !!.
     */
    private var onItemSignBtnListener: OnItemSignBtnListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionSignViewHolder {
        val layoutViewHome = LayoutInflater.from(context).inflate(R.layout.item_signup_list, parent, false)
        // The !! throws if no listener was set before the first holder is created. Each holder
        // keeps the listener it was given, so setting a new one later only affects holders created
        // after that.
        return ActionSignViewHolder(context, layoutViewHome, onItemSignBtnListener!!)
    }

    override fun onBindViewHolder(holder: ActionSignViewHolder, position: Int) {
        // Passes the whole list, and the holder picks its own item by layoutPosition instead of by
        // the position argument.
        holder!!.bindData(datas)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Replaces the contents of the constructor's list rather than swapping the reference, so any
     * caller holding that list sees the change too.
     */
    fun setData(datas: List<SignHelpMeetingListBean.ResultBean>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Appends a further page, but notifyDataSetChanged rebinds every row instead of only the new
     * range.
     */
    fun addDatas(datas: List<SignHelpMeetingListBean.ResultBean>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun setOnItemSignBtnListener(onItemSignBtnListener: ActionSignAdapter.OnItemSignBtnListener) {
        this.onItemSignBtnListener = onItemSignBtnListener
    }

    class ActionSignViewHolder(val context: Context, val view: View, val onItemSignBtnListener: OnItemSignBtnListener) : RecyclerView.ViewHolder(view) {
        fun bindData(datas: List<SignHelpMeetingListBean.ResultBean>) {
            // layoutPosition is also read inside the click lambdas, so a click uses the item at
            // the holder's position when it is tapped.
            Glide.with(context).load(datas[layoutPosition].pic)
                    .into(view.findViewById<RoundAngleImageView>(R.id.homepageActionPicIv))

            val signedAuthNumTv = view.findViewById<TextView>(R.id.signedAuthNumTv)
            signedAuthNumTv.text = "我已签到：" + datas[layoutPosition].signCount + "人"

            val authActNameTv = view.findViewById<TextView>(R.id.authActNameTv)
            authActNameTv.text = datas[layoutPosition].name

            val authTimeTv = view.findViewById<TextView>(R.id.authTimeTv)
            val authorizeTime = datas[layoutPosition].authorizeTime
            authTimeTv.text = "授权时间：" + DateFormatUtils.long2String(authorizeTime.toLong(), true)

            //开始签到
            view.findViewById<TextView>(R.id.beginSignTv).setOnClickListener {
                if (onItemSignBtnListener != null) {
                    onItemSignBtnListener.beginSign(datas[layoutPosition].mid)
                }
            }

            view.findViewById<LinearLayout>(R.id.actionDetailLayout).setOnClickListener {
                // Opens the detail page for this row's mid on its own, without using the sign
                // listener.
                CommonUtils.actionDetailAct(context, datas[layoutPosition].mid)
            }
        }
    }

    /**
     * Implemented by the host screen, which gets the meeting id of the row whose begin-sign text
     * was tapped.
     */
    interface OnItemSignBtnListener {
        fun beginSign(mid: Int)
    }
}
