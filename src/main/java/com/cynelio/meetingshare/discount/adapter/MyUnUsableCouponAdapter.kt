/*
 * Shows a RecyclerView list of coupons that cannot be used, one greyed card per row, and reports
 * taps on a row's sponsor link to one optional listener. onCreateViewHolder inflates the card,
 * onBindViewHolder hands the whole backing list to the holder, and the holder picks its own row by
 * layoutPosition and fills it. Callers feed rows through addItem, which replaces the rows, or
 * addItems, which appends them. Both change the list given to the constructor and redraw every
 * row.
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
import com.cynelio.meetingshare.discount.bean.DisableCouponBean
import com.cynelio.meetingshare.utils.Utils

class MyUnUsableCouponAdapter(val context: Context, val datas: MutableList<DisableCouponBean.ResultBean>) : RecyclerView.Adapter<MyUnUsableCouponAdapter.MyUnUsableCouponHolder>() {
    override fun onBindViewHolder(holder: MyUnUsableCouponHolder?, position: Int) {
        // The full list is passed, not the position argument; bindData finds its row itself.
        holder!!.bindData(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyUnUsableCouponHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_disable_coupon,parent,false)
        return MyUnUsableCouponHolder(view,context)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    inner class MyUnUsableCouponHolder(val view: View, val context: Context) : RecyclerView.ViewHolder(view) {
        fun bindData(datas:List<DisableCouponBean.ResultBean>){
            val bean = datas[layoutPosition]
            // The grey background, the visible disabled layout and the hidden select icon are
            // reset on every bind, so a recycled view never keeps another state.
            view.findViewById<LinearLayout>(R.id.selectCouponLinearLayout)
                    .setBackgroundResource(R.drawable.crowd_gradient_d9d9d9_corner_bg)
            view.findViewById<RelativeLayout>(R.id.disableSelectCouponLayout).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.selectCouponIv).visibility = View.GONE
            val selectCouponMoneyTv = view.findViewById<TextView>(R.id.selectCouponMoneyTv)
            selectCouponMoneyTv.text = Utils.decimalFormat(bean.money.toString())
            val selectCouponActNameTv = view.findViewById<TextView>(R.id.selectCouponActNameTv)
            selectCouponActNameTv.text = "适用活动 ${bean.meetingName}"
            val selectCouponNameTv = view.findViewById<TextView>(R.id.selectCouponNameTv)
            selectCouponNameTv.text = "适用门票 ${bean.ticketName}"
            val selectCouponTimeTv = view.findViewById<TextView>(R.id.selectCouponTimeTv)
            selectCouponTimeTv.text = "使用期限 ${DateFormatUtils.long2YMDString(bean.startTime)} - ${DateFormatUtils.long2YMDString(bean.endTime)}"
            // Picks the tip text from reasonType; only 0 shows the sponsor link, and 2 and 3 show
            // the same tip. A value outside 0 to 3 matches no branch, so the tip and the link keep
            // whatever the recycled view last held.
            when(bean.reasonType){
                0->{
                    view.findViewById<TextView>(R.id.disableSelectCouponTipTv).text = "该优惠券不可用"
                    view.findViewById<TextView>(R.id.disableSelectSponsorTv).visibility = View.VISIBLE
                }
                1->{
                    view.findViewById<TextView>(R.id.disableSelectCouponTipTv).text = "未到使用时间"
                    view.findViewById<TextView>(R.id.disableSelectSponsorTv).visibility = View.GONE
                }
                2->{
                    view.findViewById<TextView>(R.id.disableSelectCouponTipTv).text = "仅可用于指定活动和门票"
                    view.findViewById<TextView>(R.id.disableSelectSponsorTv).visibility = View.GONE
                }
                3->{
                    view.findViewById<TextView>(R.id.disableSelectCouponTipTv).text = "仅可用于指定活动和门票"
                    view.findViewById<TextView>(R.id.disableSelectSponsorTv).visibility = View.GONE
                }
            }
            // Only the first row shows disableTopView: position 0 makes it visible, and positions
            // 1 and later hide it.
            if(layoutPosition ==0){
                view.findViewById<View>(R.id.disableTopView).visibility = View.VISIBLE
            }else{
                view.findViewById<View>(R.id.disableTopView).visibility = View.GONE
            }
            // The click listener is set even while the link is hidden, and it captures this bind's
            // bean, so a recycled view reports its current row. With no listener set, a tap does
            // nothing.
            view.findViewById<TextView>(R.id.disableSelectSponsorTv).setOnClickListener{
                onDisableSponsorCouponListener?.clickSponsor(bean)
            }
        }
    }

    /**
     * Replaces all rows rather than appending; passing an empty list clears the adapter.
     */
    fun addItem(datas: List<DisableCouponBean.ResultBean>){
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing rows, so 10 rows plus 5 gives 15.
     */
    fun addItems(datas: List<DisableCouponBean.ResultBean>){
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Stays null until setOnDisableSponsorCouponListener is called; a later call replaces the
     * earlier listener.
     */
    private var onDisableSponsorCouponListener:OnDisableSponsorCouponListener?= null

    fun setOnDisableSponsorCouponListener(onDisableSponsorCouponListener: OnDisableSponsorCouponListener){
        this.onDisableSponsorCouponListener = onDisableSponsorCouponListener
    }

    interface OnDisableSponsorCouponListener{
        fun clickSponsor(bean:DisableCouponBean.ResultBean)
    }
}
