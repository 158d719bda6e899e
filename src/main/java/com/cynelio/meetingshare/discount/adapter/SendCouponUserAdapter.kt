/*
 * Shows a list of coupon recipients, with each row giving a bean's phone and amount on alternating
 * colorWhite and color_FBFBFB backgrounds. addUser appends to the same datas list the constructor
 * received and redraws every row. The adapter never removes a row itself: a tap on a row's delete
 * area only passes that bean and its position to the registered OnCouponUserDeleteListener.
 */
package com.cynelio.meetingshare.discount.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.discount.bean.CouponUserBean

class SendCouponUserAdapter(val context: Context, val datas: MutableList<CouponUserBean>)
    : RecyclerView.Adapter<SendCouponUserAdapter.SendCouponUserViewHolder>() {

    /**
     * Stays null until setCouponUserDeleteListener is called, and until then the safe call below
     * turns delete taps into no-ops.
     */
    private var onCouponUserDeleteListener: OnCouponUserDeleteListener? = null

    override fun onBindViewHolder(holder: SendCouponUserViewHolder?, position: Int) {
        holder!!.bindData(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): SendCouponUserViewHolder {
        return SendCouponUserViewHolder(
                LayoutInflater.from(context).inflate(
                        R.layout.item_coupon_add_user,
                        parent, false))
    }

    override fun getItemCount(): Int = datas.size

    inner class SendCouponUserViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bindData(datas: MutableList<CouponUserBean>) {

            view.findViewById<TextView>(R.id.couponUserNameTv).text = datas[layoutPosition].phone
            view.findViewById<TextView>(R.id.couponUserNumTv).text = datas[layoutPosition].amount.toString()

            // Row parity picks the stripe: positions 0, 2 and 4 get colorWhite, and positions 1, 3
            // and 5 get color_FBFBFB.
            if (layoutPosition % 2 == 0) {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            } else {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FBFBFB))
            }

            // The bean and position are read from layoutPosition when the tap happens, not when
            // the row was bound.
            view.findViewById<RelativeLayout>(R.id.deleteUserLayout).setOnClickListener {
                onCouponUserDeleteListener?.deleteCouponUser(datas[layoutPosition], layoutPosition)
            }

        }

    }

    fun addUser(bean: CouponUserBean) {
        datas.add(bean)
        // Rebinding every row, rather than only the new one, also recomputes every row's stripe
        // colour.
        this.notifyDataSetChanged()
    }

    fun setCouponUserDeleteListener(onCouponUserDeleteListener: OnCouponUserDeleteListener) {
        this.onCouponUserDeleteListener = onCouponUserDeleteListener
    }

    interface OnCouponUserDeleteListener {
        fun deleteCouponUser(bean: CouponUserBean, position: Int)
    }

}
