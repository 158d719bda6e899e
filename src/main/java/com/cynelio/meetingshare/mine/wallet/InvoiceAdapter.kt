/*
 * Feeds a RecyclerView with invoice entries, one item_invoice row each, showing name, meeting
 * time, ticket count and total money. The adapter keeps the caller's list object itself, so
 * addDatas appends to that same list and the caller sees the additions. setOnItemClickListener
 * must be called before the first bind, because onBindViewHolder unwraps the listener with !!;
 * each row then reports its entry when tapped.
 */
package com.cynelio.meetingshare.mine.wallet

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.invoice.InvoiceItemBean
import kotlinx.android.synthetic.main.item_invoice.view.*

class InvoiceAdapter(val context: Context, val datas: MutableList<InvoiceItemBean.ResultBean.ListBean>) : RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder>() {
    private var onItemClickListener: OnItemClicklistener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): InvoiceAdapter.InvoiceViewHolder {
        //创建item视图
        val view = LayoutInflater.from(context).inflate(
                R.layout.item_invoice
                , parent, false)
        return InvoiceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: InvoiceAdapter.InvoiceViewHolder?, position: Int) {
        holder!!.bind(context,datas,onItemClickListener!!)
    }

    // notifyDataSetChanged rebinds every visible row even though items are only appended at the
    // end.
    fun addDatas(datalist: List<InvoiceItemBean.ResultBean.ListBean>) {
        datas.addAll(datalist)
        notifyDataSetChanged()
    }

    /**
     * item点击接口
     */
    interface OnItemClicklistener {
        fun clickItem(item: InvoiceItemBean.ResultBean.ListBean)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClicklistener) {
        this.onItemClickListener = onItemClickListener
    }

    class InvoiceViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(context: Context,datas: List<InvoiceItemBean.ResultBean.ListBean>,onItemClickListener: OnItemClicklistener) {

            view.invoiceActionNameTv.text = datas[layoutPosition].name
            view.invoiceActionTimeTv.text = "活动时间:" + datas[layoutPosition].meetingTime
            view.buyNumTv.text = "购买张数:" + datas[layoutPosition].amount + "张"
            view.buyMoneyTotalTv.text = "金额:¥" + datas[layoutPosition].money
            // The lambda reads layoutPosition at tap time, not at bind time, so after inserts it
            // passes the entry now shown in that row.
            view.setOnClickListener {
                if (onItemClickListener != null) {
                    onItemClickListener.clickItem(datas[layoutPosition])
                }
            }

        }

    }
}
