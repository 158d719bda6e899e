/*
 * Lists invoiceable orders in a RecyclerView and reports row taps to one listener. Each row
 * inflates item_invoice_layout. Its holder fills the name, meeting time, amount bought and money
 * from the entry at its layoutPosition. It shows invoiceExtendIv only when authStatus and isOpen
 * both equal 1. The listener stored by setOnItemClickListener is handed to each holder at bind
 * time, and a tap passes back the shared list and the tapped position, so the caller reads the
 * entry itself. addItems appends to that same list and redraws everything.
 */
package com.cynelio.meetingshare.mine.invoice.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.invoice.InvoiceBean

/**我的发票adapter*/
class InvoiceAdapter(val context: Context, val datas: MutableList<InvoiceBean.ResultBean.ListBean>) : RecyclerView.Adapter<InvoiceAdapter.InvoiceHolder>() {

    /**
     * Null until setOnItemClickListener runs.
     */
    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): InvoiceHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_invoice_layout, parent, false)
        return InvoiceHolder(view)
    }

    override fun onBindViewHolder(holder: InvoiceHolder?, position: Int) {
        // setOnItemClickListener must be called before the first row binds, because !! throws a
        // NullPointerException while listener is still null.
        holder!!.bind(datas, listener!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    interface OnItemClickListener {
        fun onItemClick(datas: MutableList<InvoiceBean.ResultBean.ListBean>, layoutPosition: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class InvoiceHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(datas: MutableList<InvoiceBean.ResultBean.ListBean>, listener: OnItemClickListener) {
            // Example: authStatus 1 with isOpen 0 hides the icon. The else branch is needed
            // because a recycled view keeps the visibility set for an earlier row.
            if (datas[layoutPosition].authStatus == 1 && datas[layoutPosition].isOpen == 1) {
                view.findViewById<ImageView>(R.id.invoiceExtendIv).visibility = View.VISIBLE
            } else {
                view.findViewById<ImageView>(R.id.invoiceExtendIv).visibility = View.GONE
            }
            view.findViewById<TextView>(R.id.invoiceActNameTv).text = datas[layoutPosition].name
            view.findViewById<TextView>(R.id.invoiceActTimeTv).text = view.context.getString(R.string.invoice_action_time, datas[layoutPosition].meetingTime)
            view.findViewById<TextView>(R.id.invoiceActBuyCountTv).text = view.context.getString(R.string.order_num, datas[layoutPosition].amount)
            // money is shown through toString here, without the formatMoney call the history list
            // uses.
            view.findViewById<TextView>(R.id.invoiceAmountTv).text = view.context.getString(R.string.invoice_amount, datas[layoutPosition].money.toString())
            // Each bind sets a new click listener that replaces the previous one. It reads
            // layoutPosition at tap time rather than at bind time, so it reports the row's current
            // position.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onItemClick(datas, layoutPosition)
                }
            })
        }
    }

    fun addItems(list: List<InvoiceBean.ResultBean.ListBean>) {
        datas.addAll(list)
        notifyDataSetChanged()
    }
}
