/*
 * Shows a list of coupons, one row each, with a claim action on each row. The adapter holds a
 * mutable list that updateData replaces in place. Each view holder reads the row's bean by its
 * layout position, then sets the amount, ticket name and date range. It picks one of three row
 * looks from the remaining stock and from how many the user already holds against the per-user
 * limit. Taps on a row go to a single listener as the coupon's id, and only once a listener has
 * been set through setCouponUserDeleteListener.
 */
package com.cynelio.meetingshare.discount.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.utils.Utils

class ActDetailCouponAdapter(val context: Context, val datas: MutableList<MeetingDetailCouponBean.ResultBean>) :RecyclerView.Adapter<ActDetailCouponAdapter.ActDetailCouponViewHolder>(){
    override fun onBindViewHolder(holder: ActDetailCouponViewHolder?, position: Int) {
        // The whole list is passed in and the holder picks its row by layoutPosition, not by the
        // position argument.
        holder!!.bindData(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ActDetailCouponViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_actdetail_coupon, parent, false)
        return ActDetailCouponViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun updateData(datas: List<MeetingDetailCouponBean.ResultBean>){
        this.datas.clear()
        this.datas.addAll(datas)
        // Every visible row is redrawn, because no range of changed items is reported.
        this.notifyDataSetChanged()
    }

    inner class ActDetailCouponViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        fun bindData(datas: List<MeetingDetailCouponBean.ResultBean>) {
            val bean = datas[layoutPosition]
            // Only the last row shows the bottom view; with 3 coupons, the row at position 2 shows
            // it and rows 0 and 1 hide it.
            if(layoutPosition == datas.size-1){
                view.findViewById<View>(R.id.receiveCouponBottomView).visibility = View.VISIBLE
            }else{
                view.findViewById<View>(R.id.receiveCouponBottomView).visibility = View.GONE
            }
            view.findViewById<TextView>(R.id.actCouponMoneyTv).text = Utils.decimalFormat(bean.money)
            view.findViewById<TextView>(R.id.actCouponTicketNameTv).text = "适用门票 "+bean.ticketName
            view.findViewById<TextView>(R.id.actCouponCreateTimeTv).text = "适用期限 "+DateFormatUtils.long2YMDString(bean.startTime)+"-"+ DateFormatUtils.long2YMDString(bean.endTime)

            // A count of -1 is never treated as sold out, so it works like unlimited stock; 0 or
            // any negative other than -1 counts as sold out.
            if(bean.remainCount <=0 && bean.remainCount !=-1){
                view.findViewById<LinearLayout>(R.id.receiveCouponLayout).setBackgroundResource(R.drawable.crowd_gradient_d9d9d9_corner_bg)
                view.findViewById<TextView>(R.id.receiveCouponFinishTv).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.receiveCouponIv).visibility = View.GONE
                view.findViewById<TextView>(R.id.receiveCouponTv).visibility = View.GONE

                /** 如果是已领取的优惠卷，显示已领取图片 **/
                if (bean.holdCount >= bean.limitCount) {
                    // A sold-out coupon the user already holds up to the limit gets the orange
                    // background and the received image, not the grey sold-out look.
                    view.findViewById<LinearLayout>(R.id.receiveCouponLayout).setBackgroundResource(R.drawable.crowd_gradient_fe794d_corner_bg)
                    view.findViewById<ImageView>(R.id.receiveCouponIv).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.receiveCouponTv).visibility = View.GONE
                    view.findViewById<TextView>(R.id.receiveCouponFinishTv).visibility = View.GONE
                }
            }else{
                view.findViewById<TextView>(R.id.receiveCouponFinishTv).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.receiveCouponLayout).setBackgroundResource(R.drawable.crowd_gradient_fe794d_corner_bg)
                // With holdCount 1 and limitCount 2 the claim text shows; with 2 and 2 the
                // received image shows.
                if (bean.holdCount < bean.limitCount) {
                    view.findViewById<ImageView>(R.id.receiveCouponIv).visibility = View.GONE
                    view.findViewById<TextView>(R.id.receiveCouponTv).visibility = View.VISIBLE
                }else{
                    view.findViewById<ImageView>(R.id.receiveCouponIv).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.receiveCouponTv).visibility = View.GONE
                }
            }

            view.findViewById<TextView>(R.id.receiveCouponTv).setOnClickListener {
                if(onReceiveCouponListener!=null) onReceiveCouponListener!!.clickReceiveCoupon(bean.couponId)
            }

            // Tapping the whole row does the same as tapping the claim text; nothing happens while
            // no listener is set.
            view.findViewById<RelativeLayout>(R.id.receiveCouponRelayout).setOnClickListener {
                if(onReceiveCouponListener!=null) onReceiveCouponListener!!.clickReceiveCoupon(bean.couponId)
            }
        }
    }

    /**
     * It stays null until setCouponUserDeleteListener is called, and each call replaces the
     * previous listener.
     */
    private var onReceiveCouponListener: OnReceiveCouponListener? = null
    interface OnReceiveCouponListener{
        fun clickReceiveCoupon(couponId: Int)
    }
    fun setCouponUserDeleteListener(onReceiveCouponListener: OnReceiveCouponListener){
        this.onReceiveCouponListener = onReceiveCouponListener
    }
}
