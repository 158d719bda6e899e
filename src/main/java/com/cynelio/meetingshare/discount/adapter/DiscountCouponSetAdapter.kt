/*
 * Shows a list of coupon settings in a RecyclerView, one row per ResultBean, and passes the four
 * row actions on to a listener. onCreateViewHolder inflates item_coupon_setting, and
 * onBindViewHolder hands the whole list to the holder, which picks its bean by layoutPosition and
 * fills in text, icons and colours. A row's look depends on isEnable and, for enabled coupons, on
 * isOpen. Holders are reused, so values that only one branch changes are reset on every bind. The
 * listener is optional; until setOnClickSelectListener is called, taps on the action areas do
 * nothing.
 */
package com.cynelio.meetingshare.discount.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.discount.bean.CouponSettingListBean
import com.cynelio.meetingshare.utils.Utils

class DiscountCouponSetAdapter(val context: Context, val datas: List<CouponSettingListBean.ResultBean>) : RecyclerView.Adapter<DiscountCouponSetAdapter.DiscountCouponSetHolder>() {

    /**
     * Read at click time rather than at bind time, so a listener set after rows are bound still
     * receives their clicks.
     */
    private var onClickSelectListener: OnClickSelectListener? = null

    override fun onBindViewHolder(holder: DiscountCouponSetHolder?, position: Int) {
        // The holder gets the whole list, not one bean, and takes its own index from
        // layoutPosition; the position argument is not used, and a null holder throws here.
        holder!!.bindData(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): DiscountCouponSetHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params are resolved.
        val view = LayoutInflater.from(context).inflate(R.layout.item_coupon_setting, parent, false)
        return DiscountCouponSetHolder(view,context)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun setOnClickSelectListener(onClickSelectListener: OnClickSelectListener) {
        this.onClickSelectListener = onClickSelectListener
    }

    inner class DiscountCouponSetHolder(val view: View, val context: Context) : RecyclerView.ViewHolder(view) {
        /**
         * Captures the layout's initial label and tag visibility once, when the holder is created,
         * so bindData can restore them before the isOpen == 0 branch may change them again.
         */
        private val defaultRemainTip: CharSequence = view.findViewById<TextView>(R.id.disCountRemainTipTv).text
        private val defaultSecretTagVisibility: Int = view.findViewById<ImageView>(R.id.secretTagIv).visibility

        fun bindData(datas: List<CouponSettingListBean.ResultBean>) {
            val bean = datas[layoutPosition]
            view.findViewById<TextView>(R.id.disCountMoneyTv).setText(Utils.decimalFormat(bean.money))
            // For example, a lowestMoney of 100 renders as "满100元可用".
            view.findViewById<TextView>(R.id.lowestMoneyTv).setText("满" + bean.lowestMoney.toString() + "元可用")
            view.findViewById<TextView>(R.id.discountTicketNameTv).text = bean.ticketName
            view.findViewById<TextView>(R.id.discountTicketTimeTv).setText("使用期限 ${DateFormatUtils.long2YMDString(bean.startTime)} - ${DateFormatUtils.long2YMDString(bean.endTime)}")
            // A remainCount of -1 shows "不限"; any other value, including 0, shows the number
            // itself.
            view.findViewById<TextView>(R.id.disCountRemainTv).setText(if (bean.remainCount == -1){
                "不限"
            }else{
                bean.remainCount.toString()
            })

            // A recycled holder may still show the sent-count label and the visible tag from an
            // isOpen == 0 coupon, so both are reset before the branches run.
            view.findViewById<TextView>(R.id.disCountRemainTipTv).text = defaultRemainTip
            view.findViewById<ImageView>(R.id.secretTagIv).visibility = defaultSecretTagVisibility

            // Disabled coupons get every action icon and label in the 80999999 grey, and the
            // disable button reads "已禁用".
            if (bean.isEnable == 1) {// 1:已禁用 0：未禁用
                view.findViewById<ImageView>(R.id.disCountDisableIv).setImageResource(R.mipmap.ic_coupon_disable)
                view.findViewById<ImageView>(R.id.disCountEditIv).setImageResource(R.mipmap.ic_coupon_edit_disable)
                view.findViewById<ImageView>(R.id.disCountShareIv).setImageResource(R.mipmap.ic_coupon_share_disable)
                view.findViewById<ImageView>(R.id.disCountGrantIv).setImageResource(R.mipmap.ic_coupon_directed_disable)
                view.findViewById<TextView>(R.id.disCountDisableTv).text = "已禁用"
                view.findViewById<TextView>(R.id.disCountDisableTv).setTextColor(ContextCompat.getColor(context,R.color.color_80999999))
                view.findViewById<TextView>(R.id.disCountEditTv).setTextColor(ContextCompat.getColor(context,R.color.color_80999999))
                view.findViewById<TextView>(R.id.disCountShareTv).setTextColor(ContextCompat.getColor(context,R.color.color_80999999))
                view.findViewById<TextView>(R.id.disCountGrantTv).setTextColor(ContextCompat.getColor(context,R.color.color_80999999))
            } else {
                // Enabled coupons use the normal icons and the 999 colour, and the disable button
                // reads "禁用".
                view.findViewById<ImageView>(R.id.disCountDisableIv).setImageResource(R.mipmap.ic_coupon_able)
                view.findViewById<ImageView>(R.id.disCountEditIv).setImageResource(R.mipmap.ic_coupon_edit)
                view.findViewById<ImageView>(R.id.disCountShareIv).setImageResource(R.mipmap.ic_coupon_share)
                view.findViewById<ImageView>(R.id.disCountGrantIv).setImageResource(R.mipmap.ic_coupon_directed)
                view.findViewById<TextView>(R.id.disCountDisableTv).text = "禁用"
                view.findViewById<TextView>(R.id.disCountDisableTv).setTextColor(ContextCompat.getColor(context,R.color.color_999))
                view.findViewById<TextView>(R.id.disCountEditTv).setTextColor(ContextCompat.getColor(context,R.color.color_999))
                view.findViewById<TextView>(R.id.disCountShareTv).setTextColor(ContextCompat.getColor(context,R.color.color_999))
                view.findViewById<TextView>(R.id.disCountGrantTv).setTextColor(ContextCompat.getColor(context,R.color.color_999))
                // With isOpen == 0, only the share action is greyed; the remaining-count cell is
                // relabelled and shows sendCount instead of remainCount, and the tag icon is
                // shown.
                if (bean.isOpen==0){
                    view.findViewById<ImageView>(R.id.disCountShareIv).setImageResource(R.mipmap.ic_coupon_share_disable)
                    view.findViewById<TextView>(R.id.disCountShareTv).setTextColor(ContextCompat.getColor(context,R.color.color_80999999))
                    view.findViewById<TextView>(R.id.disCountRemainTipTv).setText("已发放张数")
                    view.findViewById<TextView>(R.id.disCountRemainTv).setText(bean.sendCount.toString())
                    view.findViewById<ImageView>(R.id.secretTagIv).visibility = View.VISIBLE
                }
            }

            // Handlers are set on every bind and replace the previous ones; they are attached the
            // same way whether or not the icons are greyed.
            view.findViewById<LinearLayout>(R.id.disCountDisableLayout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // layoutPosition is read when the tap happens, so the listener receives the
                    // row's current position rather than the one it had at bind time.
                    onClickSelectListener?.disableCoupon(bean,layoutPosition)
                }
            })
            view.findViewById<LinearLayout>(R.id.disCountEditLayout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onClickSelectListener?.editCoupon(bean)
                }
            })
            view.findViewById<LinearLayout>(R.id.disCountShareLayout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onClickSelectListener?.shareCoupon(bean)
                }
            })
            view.findViewById<LinearLayout>(R.id.disCountGrantLayout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onClickSelectListener?.grantCoupon(bean)
                }
            })
        }
    }

    /**
     * Implemented by the screen that owns the adapter; only disableCoupon also receives the row
     * position, for example so that single row can be refreshed after the state changes.
     */
    interface OnClickSelectListener {
        fun disableCoupon(bean: CouponSettingListBean.ResultBean,position :Int)
        fun editCoupon(bean: CouponSettingListBean.ResultBean)
        fun shareCoupon(bean: CouponSettingListBean.ResultBean)
        fun grantCoupon(bean: CouponSettingListBean.ResultBean)
    }
}
