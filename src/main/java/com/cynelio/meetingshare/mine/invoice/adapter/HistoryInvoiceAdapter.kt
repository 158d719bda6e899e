/*
 * Shows invoice records in a RecyclerView. Each row inflates item_history_invoice_layout, and its
 * holder fills five text views from the list entry at the holder's layoutPosition. The amount goes
 * through CommonUtils.formatMoney. The adapter and holder share one mutable list, which is passed
 * whole on each bind. addItems appends to that list and redraws every row, so the list only ever
 * grows.
 */
package com.cynelio.meetingshare.mine.invoice.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.invoice.InvoiceBean
import com.cynelio.meetingshare.utils.CommonUtils

/**发票记录adapter*/
class HistoryInvoiceAdapter(val context: Context, val datas: MutableList<InvoiceBean.ResultBean.ListBean>) :
        RecyclerView.Adapter<HistoryInvoiceAdapter.HistoryInvoiceHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): HistoryInvoiceHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_history_invoice_layout, parent, false)
        return HistoryInvoiceHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryInvoiceHolder?, position: Int) {
        // The whole list goes to bind, which picks its entry by layoutPosition rather than by the
        // position argument; holder is forced non-null with !!.
        holder!!.bind(datas)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    class HistoryInvoiceHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(datas: MutableList<InvoiceBean.ResultBean.ListBean>) {
            // Views are looked up again with findViewById on every bind, because the holder caches
            // none of them.
            view.findViewById<TextView>(R.id.hisActionName).text = datas[layoutPosition].name
            // Each of the next four fields fills a string resource that takes one argument, for
            // example the order number placed into order_num_hint.
            view.findViewById<TextView>(R.id.orderNumView).text = view.context.resources.getString(R.string.order_num_hint, datas[layoutPosition].orderno)
            view.findViewById<TextView>(R.id.orderPayTime).text = view.context.resources.getString(R.string.order_pay_time, datas[layoutPosition].createOrderTime)
            view.findViewById<TextView>(R.id.invoiceCommitTime).text = view.context.resources.getString(R.string.invoice_commit_time, datas[layoutPosition].createIncoiceTime)
            view.findViewById<TextView>(R.id.orderAmount).text = view.context.resources.getString(R.string.invoice_amount, CommonUtils.formatMoney(datas[layoutPosition].money))
        }
    }

    fun addItems(list: List<InvoiceBean.ResultBean.ListBean>) {
        // notifyDataSetChanged rebinds every row, not only the appended range, and it runs even
        // when list is empty.
        datas.addAll(list)
        notifyDataSetChanged()
    }
}
