/*
 * Renders a meeting's coupons as cards showing the formatted money amount. Each card's background,
 * label and image are chosen from the bean's remaining stock and from the holdCount against
 * limitCount pair. updateData replaces the contents of the constructor's list in place and
 * redraws. A tap on a card only hands the couponId to the registered OnReceiveCouponListener, so
 * any claiming is left to that listener.
 */
package com.cynelio.meetingshare.discount.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.utils.Utils

class SponsorDetailCouponAdapter(val context: Context, val datas: MutableList<MeetingDetailCouponBean.ResultBean>)
    : RecyclerView.Adapter<SponsorDetailCouponAdapter.SponsorDetailCouponViewHolder>() {

    private var onReceiveCouponListener: OnReceiveCouponListener? = null

    override fun onBindViewHolder(holder: SponsorDetailCouponViewHolder?, position: Int) {
        holder!!.bindData(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): SponsorDetailCouponViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_coupon_sponsor, parent, false)
        return SponsorDetailCouponViewHolder(view)
    }

    override fun getItemCount(): Int = datas.size

    inner class SponsorDetailCouponViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bindData(datas: MutableList<MeetingDetailCouponBean.ResultBean>) {

            val bean = datas[layoutPosition]

            view.findViewById<TextView>(R.id.sdCouponMoneyTv).text = Utils.decimalFormat(bean.money)

            // leftView shows only on the first card and rightView only on the last. With a single
            // item both show, because position 0 is also datas.size - 1.
            if (layoutPosition == 0) {
                view.findViewById<View>(R.id.leftView).visibility = View.VISIBLE
            } else {
                view.findViewById<View>(R.id.leftView).visibility = View.GONE
            }

            if (layoutPosition == datas.size - 1) {
                view.findViewById<View>(R.id.rightView).visibility = View.VISIBLE
            } else {
                view.findViewById<View>(R.id.rightView).visibility = View.GONE
            }

            //remainCount小于等于0 并且不等于-1
            if (bean.remainCount <= 0 && bean.remainCount != -1) {
                view.findViewById<RelativeLayout>(R.id.couponLayout).setBackgroundResource(R.drawable.crowd_gradient_d9d9d9_corner_bg)
                view.findViewById<TextView>(R.id.sdCouponUseTv).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.sdCouponUseTv).text = "已抢完"
                view.findViewById<ImageView>(R.id.sdReceiveCouponIv).visibility = View.GONE

                // When holdCount has reached limitCount, this overrides the
                // crowd_gradient_d9d9d9_corner_bg card set just above. It then draws exactly what
                // the not-exhausted, limit-reached case below draws. For example, remainCount 0
                // with holdCount 2 and limitCount 2 shows sdReceiveCouponIv and hides the label.
                if (bean.holdCount >= bean.limitCount) {
                    view.findViewById<RelativeLayout>(R.id.couponLayout).setBackgroundResource(R.drawable.crowd_gradient_fe794d_corner_bg)
                    view.findViewById<TextView>(R.id.sdCouponUseTv).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.sdReceiveCouponIv).visibility = View.VISIBLE
                }
            } else {
                view.findViewById<RelativeLayout>(R.id.couponLayout).setBackgroundResource(R.drawable.crowd_gradient_fe794d_corner_bg)

                // With holdCount 1 and limitCount 3 the claim label shows. With holdCount 3 and
                // limitCount 3 the label becomes INVISIBLE, keeping its space, and
                // sdReceiveCouponIv shows instead.
                if (bean.holdCount < bean.limitCount) {
                    view.findViewById<TextView>(R.id.sdCouponUseTv).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.sdCouponUseTv).text = "立即领取"
                    view.findViewById<ImageView>(R.id.sdReceiveCouponIv).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.sdCouponUseTv).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.sdReceiveCouponIv).visibility = View.VISIBLE
                }
            }

            // The click fires the same way whichever state was drawn above, so any stock or limit
            // check on a tap belongs to the listener.
            view.findViewById<RelativeLayout>(R.id.couponLayout).setOnClickListener {
                onReceiveCouponListener?.clickReceiveCoupon(bean.couponId)
            }

        }
    }

    /**
     * The list object the adapter holds is cleared and refilled rather than replaced, so the
     * adapter and its creator keep sharing one list.
     */
    fun updateData(datas: MutableList<MeetingDetailCouponBean.ResultBean>) {
        this.datas.clear()
        this.datas.addAll(datas)
        this.notifyDataSetChanged()
    }

    fun setReceiveCouponListener(onReceiveCouponListener: OnReceiveCouponListener) {
        this.onReceiveCouponListener = onReceiveCouponListener
    }

    interface OnReceiveCouponListener {
        fun clickReceiveCoupon(couponId: Int)
    }

}
