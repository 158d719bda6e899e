/*
 * Lists sent-coupon records in a RecyclerView, with each row showing the amount with a ¥ prefix,
 * the phone number, the send time and the count. Rows are appended through addSendCouponRecord and
 * dropped by clearDatas; both change the constructor's list and redraw all rows.
 */
package com.cynelio.meetingshare.discount.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.discount.bean.CouponSendListBean
import com.cynelio.meetingshare.utils.Utils

class SendCouponRecordAdapter(val context: Context,val datas:MutableList<CouponSendListBean.ResultBean>) : RecyclerView.Adapter<SendCouponRecordAdapter.SendCouponRecordViewHolder>() {


    override fun onBindViewHolder(holder: SendCouponRecordViewHolder?, position: Int) {
        // Hands over the whole list; the holder picks its row by layoutPosition.
        holder!!.bindData(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): SendCouponRecordViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_send_coupon_record,parent,false)
        return SendCouponRecordViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    inner class SendCouponRecordViewHolder(val view:View): RecyclerView.ViewHolder(view){
        fun bindData(datas:List<CouponSendListBean.ResultBean>){
            val bean = datas[layoutPosition]
            view.findViewById<TextView>(R.id.couponSendMoneyTv).text = "¥${Utils.decimalFormat(bean.money)}"
            view.findViewById<TextView>(R.id.couponSendPhoneTv).text = bean.phone
            view.findViewById<TextView>(R.id.couponSendTimeTv).text = DateFormatUtils.long2Str(bean.sendTime,true)
            // The count is followed by the unit 张, so a sendCount of 3 shows "3张".
            view.findViewById<TextView>(R.id.couponSendNumTv).text = "${bean.sendCount}张"
        }
    }

    /**
     * Appends to the existing rows, so 20 rows plus a page of 10 gives 30.
     */
    fun addSendCouponRecord(bean:List<CouponSendListBean.ResultBean>){
        datas.addAll(bean)
        notifyDataSetChanged()
    }

    fun clearDatas(){
        this.datas.clear()
        notifyDataSetChanged()
    }
}
