/*
 * Binds withdrawal records to list rows and reports which record was tapped. The list passed in is
 * the one it displays, so setData empties and refills it and addDatas appends to it, each followed
 * by a full redraw. Each holder reads its row by layoutPosition and sets a striped background, the
 * amount, a status label, the time and a click handler that passes the record's id to the
 * listener. setOnItemClickListener has to be called before the first bind, because
 * onBindViewHolder asserts the listener is non-null.
 */
package com.cynelio.meetingshare.mine.wallet.recharge

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.utils.Utils

/**
 * datas is held by reference, so changes made here are seen by whoever passed the list in.
 */
class CashRecordAdapter(val context: Context, val datas: MutableList<WithdrawListBean.ResultBean>) :
        RecyclerView.Adapter<CashRecordAdapter.CashRecordViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): CashRecordViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cash_record, parent, false)
        return CashRecordViewHolder(view, context)
    }

    override fun onBindViewHolder(holder: CashRecordViewHolder?, position: Int) {
        // bindData locates the record through the holder's layoutPosition rather than through this
        // position argument.
        holder!!.bindData(datas,onItemClickListener!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun setData(datas: MutableList<WithdrawListBean.ResultBean>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun addDatas(datas: MutableList<WithdrawListBean.ResultBean>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }


    class CashRecordViewHolder(val view: View, val context: Context) : RecyclerView.ViewHolder(view) {

        fun bindData(datas: MutableList<WithdrawListBean.ResultBean>,onItemClickListener: OnItemClickListener) {
            // Even positions get a white background and odd ones color_FBFBFB, so rows alternate.
            if (layoutPosition % 2 == 0) {
                view.findViewById<LinearLayout>(R.id.cashRecordLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            } else {
                view.findViewById<LinearLayout>(R.id.cashRecordLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.color_FBFBFB))
            }
            // The amount is formatted by Utils.doubleTrans and prefixed with the yuan sign.
            view.findViewById<TextView>(R.id.cashMoneyTv).text="¥" + Utils.doubleTrans(datas[layoutPosition].money)
            // Status codes: -1 is a failed withdrawal shown in orange, 0 is awaiting review, 1 is
            // successful and 2 is paying out; any other code leaves the text and colour from the
            // view's previous binding.
            if(datas[layoutPosition].status==-1){
                view.findViewById<TextView>(R.id.cashStatusTv).text="提现失败"
                view.findViewById<TextView>(R.id.cashStatusTv).setTextColor(ContextCompat.getColor(context, R.color.color_FF9144))
            }else if(datas[layoutPosition].status==0){
                view.findViewById<TextView>(R.id.cashStatusTv).text="待审核..."
                view.findViewById<TextView>(R.id.cashStatusTv).setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            }else if(datas[layoutPosition].status==1){
                view.findViewById<TextView>(R.id.cashStatusTv).text="提现成功"
                view.findViewById<TextView>(R.id.cashStatusTv).setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            }else if(datas[layoutPosition].status==2){
                view.findViewById<TextView>(R.id.cashStatusTv).text="打款中..."
                view.findViewById<TextView>(R.id.cashStatusTv).setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            }
            view.findViewById<TextView>(R.id.cashTimeTv).text=datas[layoutPosition].time

            // layoutPosition is read when the click happens, so the id sent is that of the row at
            // that moment.
            view.findViewById<LinearLayout>(R.id.cashRecordLayout).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(datas[layoutPosition].id)
                    }
                }
            })
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * wid is the id of the tapped record; the activity forwards it as the "WID" extra.
     */
    interface OnItemClickListener {
        fun onItemClick(wid: Int)
    }
}
