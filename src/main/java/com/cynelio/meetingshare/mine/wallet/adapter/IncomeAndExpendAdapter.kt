/*
 * Shows income and expense records in a RecyclerView, drawn from a mutable list that the adapter
 * shares with its caller. Each row shows the formatted amount, a label for the order type and the
 * formatted time. status is fixed when the adapter is built: it chooses the sign format of the
 * amount and is passed back on clicks. Each holder copies the listener when it is created, so
 * holders made before setOnItemClickListener is called keep a null listener.
 */
package com.cynelio.meetingshare.mine.wallet.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.wallet.bean.IncomeDetailBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.DateUtil

class IncomeAndExpendAdapter(val context: Context, val datas: MutableList<IncomeDetailBean.ResultBean>, val status: Int) : RecyclerView.Adapter<IncomeAndExpendAdapter.IncomeAndExpendHolder>() {


    /**
     * Read only in onCreateViewHolder. Changing it later does not reach holders that already
     * exist.
     */
    private var onItemClick: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): IncomeAndExpendHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_inandout_detail, parent, false)
        return IncomeAndExpendHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: IncomeAndExpendHolder?, position: Int) {
        // Passes the whole list, and bind picks its item by layoutPosition instead of the position
        // argument.
        holder!!.bind(context, datas, status)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun addItem(result: List<IncomeDetailBean.ResultBean>) {
        // Appends to the same list given to the constructor, so the caller's list grows as well.
        // notifyDataSetChanged then redraws every row, not only the new ones.
        datas.addAll(result)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClick: OnItemListener) {
        this.onItemClick = onItemClick
    }

    class IncomeAndExpendHolder constructor(val view: View, val onItemClick: OnItemListener?) : RecyclerView.ViewHolder(view) {
        fun bind(context: Context, datas: List<IncomeDetailBean.ResultBean>, status: Int) {
            (view.findViewById(R.id.itemDetailMoney) as TextView).setTextColor(ContextCompat.getColor(context, R.color.colorFCC04D))
            // Only status 2 uses the add format, and any other value falls to sub. For example,
            // status 2 fills R.string.add with the formatted ordermoney, while status 1 or 0 fills
            // R.string.sub.
            if (status == 2) {
                (view.findViewById(R.id.itemDetailMoney) as TextView).text = context.getString(R.string.add, CommonUtils.formatMoney(datas[layoutPosition].ordermoney))
            } else {
                (view.findViewById(R.id.itemDetailMoney) as TextView).text = context.getString(R.string.sub, CommonUtils.formatMoney(datas[layoutPosition].ordermoney))
            }

            // Type codes 0 to 8 each map to one label. Any other code, negative ones included,
            // shows unknow_type.
            when (datas[layoutPosition].ordertype) {
                0 ->
                    (view.findViewById(R.id.itemDetailType) as TextView).text = context.getString(R.string.normal_order)

                1 ->
                    (view.findViewById(R.id.itemDetailType) as TextView).text = context.getString(R.string.spell_order)

                2 ->
                    (view.findViewById(R.id.itemDetailType) as TextView).text = context.getString(R.string.reward)

                3 ->
                    (view.findViewById(R.id.itemDetailType) as TextView).text = context.getString(R.string.recharge)

                4 ->
                    (view.findViewById(R.id.itemDetailType) as TextView).text = context.getString(R.string.withdraw)

                5 ->
                    (view.findViewById(R.id.itemDetailType) as TextView).text = context.getString(R.string.refund)

                6 ->
                    (view.findViewById(R.id.itemDetailType) as TextView).text = context.getString(R.string.message_order)

                7 ->
                    (view.findViewById(R.id.itemDetailType) as TextView).text = context.getString(R.string.sign_order)

                8 ->
                    (view.findViewById(R.id.itemDetailType) as TextView).text = context.getString(R.string.crowdfunding_order)

                else ->
                    (view.findViewById(R.id.itemDetailType) as TextView).text = context.getString(R.string.unknow_type)

            }

            (view.findViewById(R.id.itemDetailTime) as TextView).text = DateUtil.formatData(datas[layoutPosition].ordertime)

            // The item is looked up by layoutPosition when the click happens. If no listener was
            // set when this holder was created, the click does nothing.
            view.setOnClickListener {
                onItemClick?.itemClick(datas[layoutPosition], status)

            }
        }
    }

    /**
     * Called with the clicked record and the adapter's fixed status, so the handler can tell which
     * kind of list it came from.
     */
    interface OnItemListener {
        fun itemClick(result: IncomeDetailBean.ResultBean, status: Int)
    }
}
