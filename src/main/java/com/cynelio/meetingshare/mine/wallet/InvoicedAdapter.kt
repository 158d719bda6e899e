/*
 * Shows invoiced order rows in a RecyclerView over the very list handed to the constructor, so
 * addDatas grows that same list and redraws every row. Each row is inflated from item_invoiced and
 * filled by the holder's bind. bind reads its data by layout position and hands a clicked item to
 * the listener the owner registers through setOnItemClickListener, which must be set before any
 * row binds.
 */
package com.cynelio.meetingshare.mine.wallet

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.invoice.InvoiceItemBean

class InvoicedAdapter(val context: Context, val datas: MutableList<InvoiceItemBean.ResultBean.ListBean>) : RecyclerView.Adapter<InvoicedAdapter.InvoicedViewHolder>() {
    private var onItemListener: OnItemListener? = null


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): InvoicedViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_invoiced, parent, false)
        return InvoicedViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: InvoicedViewHolder?, position: Int) {
        // The listener is unwrapped with !!, so binding throws unless setOnItemClickListener ran
        // first; the whole list is passed and the holder picks its own row.
        holder!!.bind(context, datas, onItemListener!!)
    }

    fun addDatas(datalist: List<InvoiceItemBean.ResultBean.ListBean>) {
        datas.addAll(datalist)
        // This is a full refresh rather than a range insert, so every visible row rebinds.
        notifyDataSetChanged()
    }

    //item点击回调接口
    interface OnItemListener {
        fun clickItem(itemBean: InvoiceItemBean.ResultBean.ListBean)
    }

    //暴露set方法给调用者
    fun setOnItemClickListener(onItemListener: OnItemListener) {
        this.onItemListener = onItemListener
    }

    class InvoicedViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(context: Context, datas: List<InvoiceItemBean.ResultBean.ListBean>, onItemListener: OnItemListener) {

            // An isOpen value of exactly 1 shows the extend icon; any other value hides it with
            // GONE, so it takes no space.
            if (datas[layoutPosition].isOpen == 1) {

                view.findViewById<ImageView>(R.id.invExtendIv).visibility = View.VISIBLE
            } else {
                view.findViewById<ImageView>(R.id.invExtendIv).visibility = View.GONE
            }

            view.findViewById<TextView>(R.id.invoicedActNameTv).text = datas[layoutPosition].name
            view.findViewById<TextView>(R.id.invoicedOrderNoTv).text = "订单号:" + datas[layoutPosition].orderno
            view.findViewById<TextView>(R.id.invoicedPayTimeTv).text = "付款时间:" + datas[layoutPosition].createOrderTime
            view.findViewById<TextView>(R.id.invoicedCommitTimeTv).text = "提交时间:" + datas[layoutPosition].createIncoiceTime
            view.findViewById<TextView>(R.id.invoicedMoneyTv).text = "金额:¥" + datas[layoutPosition].money
            // The position is read when the click happens, not when the row was bound, so a row
            // that has moved still reports its current item.
            view.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if (onItemListener != null) {
                        onItemListener.clickItem(datas[layoutPosition])
                    }
                }

            })

        }
    }
}
