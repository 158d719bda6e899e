/*
 * Binds a list of meeting ticket entries into RecyclerView rows, and each row lets the user pick
 * how many of that ticket to buy. Each holder works out a sale status from the ticket's status
 * code, sale time window and remaining stock. It enables the minus and plus buttons only while the
 * ticket is on sale. Every count change is written back into the ticket bean's selectCount, so the
 * list returned by getTicketDatas carries the current selections. The registered
 * OnClickItemListener is told about each change along with the unit price, and is also told when a
 * lone ticket gets a default count.
 */
package com.cynelio.meetingshare.release.action

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.dialog.GroupSignFailDialog

import java.text.DecimalFormat

/**
 * 门票适配器
 */
class TicketSelectAdapter(private val context: Context, private val datas: List<ReleaseDetailBean.ResultBean.MeetingTicketsBean>)
    : RecyclerView.Adapter<TicketSelectAdapter.TicketSelectViewHolder>() {
    /**
     * Holds only the most recently inflated item view; each holder keeps and uses its own view
     * reference.
     */
    private lateinit var view: View
    /**
     * Must be set through setOnClickItemListener before the RecyclerView creates its first holder,
     * because onCreateViewHolder passes it on with a non-null assertion.
     */
    private var onClickItemListener: OnClickItemListener? = null

    /**
     * One row per ticket bean; an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: TicketSelectViewHolder?, position: Int) {
        // The whole list is passed and the holder picks its own entry by layoutPosition, not by
        // the position argument.
        holder!!.bind(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): TicketSelectViewHolder {
        // Inflated without a parent view; each call creates a fresh row view, and that view is
        // handed to a new holder.
        view = View.inflate(context, R.layout.item_action_detail_ticket_layout, null)
        return TicketSelectViewHolder(view, context, this.onClickItemListener!!)
    }

    /**
     * Returns the same list the adapter was built with, so it reflects every selectCount written
     * by the click handlers.
     */
    fun getTicketDatas(): List<ReleaseDetailBean.ResultBean.MeetingTicketsBean> {
        return this.datas
    }

    /**
     * Replacing the listener later has no effect on holders already created, since each holder
     * stores the listener it got at creation.
     */
    fun setOnClickItemListener(clickItemListener: OnClickItemListener) {
        this.onClickItemListener = clickItemListener
    }

    /**
     * Looks up every child view through findViewById on each bind, and installs click listeners
     * that close over that bind's local count.
     */
    class TicketSelectViewHolder(private val view: View, private val context: Context, private val onClickItemListener: OnClickItemListener) : RecyclerView.ViewHolder(view) {
        private var decimalFormat: DecimalFormat = DecimalFormat("######0.00")

        fun bind(datas: List<ReleaseDetailBean.ResultBean.MeetingTicketsBean>) {
            // Per-bind counter captured by the click listeners below; it starts from the stored
            // selectCount (or 1 for a single ticket), so a rebind keeps the chosen count.
            var selectTicketNum = datas[layoutPosition].selectCount
            // Start and end times are converted to Long and compared directly with
            // System.currentTimeMillis, in that unit.
            val ticketStartTime = datas[layoutPosition].beginTime.toLong()
            val ticketEndTime = datas[layoutPosition].endTime.toLong()
            val currentTime = System.currentTimeMillis()
            // Status checks run in a fixed order, so the first match wins: status code 4, then
            // before the start, after the end, and zero stock. For example, a ticket with status 4
            // shows the stopped label even inside its sale window with stock left.
            if (datas[layoutPosition].ticketStatus == 4) { //已停售
                view.findViewById<TextView>(R.id.ticketStatusTv).text = "已停售"
                view.findViewById<TextView>(R.id.ticketStatusTv).setBackgroundResource(R.drawable.crowd_96959a_2_bg)
                view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_dis)
                view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_dis)
                view.findViewById<RelativeLayout>(R.id.ticketMinusLayout).isEnabled = false
                view.findViewById<RelativeLayout>(R.id.ticketNumAddLayout).isEnabled = false
            } else if (currentTime < ticketStartTime) {//未开始
                view.findViewById<TextView>(R.id.ticketStatusTv).text = "未开始"
                view.findViewById<TextView>(R.id.ticketStatusTv).setBackgroundResource(R.drawable.crowd_fe9b05_2_bg)
                view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_dis)
                view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_dis)
                view.findViewById<RelativeLayout>(R.id.ticketMinusLayout).isEnabled = false
                view.findViewById<RelativeLayout>(R.id.ticketNumAddLayout).isEnabled = false
            } else if (currentTime > ticketEndTime) {//已结束
                view.findViewById<TextView>(R.id.ticketStatusTv).text = "已结束"
                view.findViewById<TextView>(R.id.ticketStatusTv).setBackgroundResource(R.drawable.crowd_96959a_2_bg)
                view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_dis)
                view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_dis)
                view.findViewById<RelativeLayout>(R.id.ticketMinusLayout).isEnabled = false
                view.findViewById<RelativeLayout>(R.id.ticketNumAddLayout).isEnabled = false
            } else if (datas[layoutPosition].remainCount == 0) {//已售罄
                view.findViewById<TextView>(R.id.ticketStatusTv).text = "已售罄"
                view.findViewById<TextView>(R.id.ticketStatusTv).setBackgroundResource(R.drawable.crowd_96959a_2_bg)
                view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_dis)
                view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_dis)
                view.findViewById<RelativeLayout>(R.id.ticketMinusLayout).isEnabled = false
                view.findViewById<RelativeLayout>(R.id.ticketNumAddLayout).isEnabled = false
            } else {//售卖中
                view.findViewById<TextView>(R.id.ticketStatusTv).text = "售卖中"
                view.findViewById<TextView>(R.id.ticketStatusTv).setBackgroundResource(R.drawable.crowd_4398ff_2_bg)
                view.findViewById<RelativeLayout>(R.id.ticketMinusLayout).isEnabled = true
                view.findViewById<RelativeLayout>(R.id.ticketNumAddLayout).isEnabled = true
                // The minus icon looks active only when the restored count is above zero.
                view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(if (selectTicketNum > 0) R.mipmap.ticket_num_minus_nor else R.mipmap.ticket_num_minus_dis)
                view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_nor)
                // With exactly one ticket in the list, every bind forces the count to 1, overrides
                // any stored selectCount, and calls defaultSelect again.
                if (datas.size == 1) {//只有一张票时默认设置购买数量:1
                    selectTicketNum = 1
                    view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_nor)
                    view.findViewById<TextView>(R.id.ticketNumTv).text = selectTicketNum.toString()
                    datas[layoutPosition].selectCount = selectTicketNum
                    if (null != onClickItemListener) {
                        onClickItemListener!!.defaultSelect()
                    }
                }
                // Decrements never go below 0. For example, count 1 becomes 0 and the minus icon
                // is greyed; pressing again gives -1, which is clamped back to 0.
                view.findViewById<RelativeLayout>(R.id.ticketMinusLayout).setOnClickListener {
                    // A stock of -1 is treated as unlimited, so after any decrement the plus icon
                    // is always restored.
                    if (datas[layoutPosition].remainCount == -1) {
                        selectTicketNum--
                        view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_nor)
                        if (selectTicketNum < 1)
                            view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_dis)
                        if (selectTicketNum < 0) {
                            selectTicketNum = 0
                        }
                        view.findViewById<TextView>(R.id.ticketNumTv).text = selectTicketNum.toString()
                        datas[layoutPosition].selectCount = selectTicketNum
                    } else if (datas[layoutPosition].remainCount > 0) {
                        selectTicketNum--
                        if (selectTicketNum < 1)
                            view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_dis)
                        if (selectTicketNum < 0) {
                            selectTicketNum = 0
                        }
                        // With finite stock, the plus icon is re-enabled only once the count is
                        // back under the remaining stock.
                        if (selectTicketNum < datas[layoutPosition].remainCount) {
                            view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_nor)
                        }
                        view.findViewById<TextView>(R.id.ticketNumTv).text = selectTicketNum.toString()
                        datas[layoutPosition].selectCount = selectTicketNum
                    }
                    // The listener is called after every minus press, even when the count was
                    // already 0 and did not change.
                    if (null != onClickItemListener) {
                        onClickItemListener!!.clickMinusBtn(selectTicketNum, datas[layoutPosition].price)
                    }
                }
                view.findViewById<RelativeLayout>(R.id.ticketNumAddLayout).setOnClickListener {
                    // With unlimited stock (-1) there is no stock cap here, only the per-user
                    // maxCount check.
                    if (datas[layoutPosition].remainCount == -1) {
                        selectTicketNum++
                        view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_nor)
                        // A maxCount of -1 means no per-user limit. The >= test fires on reaching
                        // the limit, not just on passing it: with maxCount 2, going from 1 to 2
                        // already greys the plus icon and shows the dialog.
                        if (datas[layoutPosition].maxCount != -1 && selectTicketNum >= datas[layoutPosition].maxCount) {
                            selectTicketNum = datas[layoutPosition].maxCount
                            view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_dis)
                            showLimitMaxCountDialog(datas[layoutPosition].maxCount)
                        }
                        view.findViewById<TextView>(R.id.ticketNumTv).text = selectTicketNum.toString()
                        datas[layoutPosition].selectCount = selectTicketNum
                    } else if (datas[layoutPosition].remainCount > 0) {
                        selectTicketNum++
                        view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_nor)
                        // The stock cap is checked first. For example, with remain 3 and count 3,
                        // a press gives 4, which is clamped to 3 with a toast.
                        if (selectTicketNum > datas[layoutPosition].remainCount) {
                            selectTicketNum = datas[layoutPosition].remainCount
                            view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_dis)
                            ToastUtils.showToast("已经超过门票最大数量")
                        }
                        // The per-user cap runs after the stock cap, so both can fire on one
                        // press. With remain 2, max 2 and count 2, a press shows the toast and
                        // then the dialog.
                        if (datas[layoutPosition].maxCount != -1 && selectTicketNum >= datas[layoutPosition].maxCount) {
                            selectTicketNum = datas[layoutPosition].maxCount
                            view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_dis)
                            showLimitMaxCountDialog(datas[layoutPosition].maxCount)
                        }
                        view.findViewById<TextView>(R.id.ticketNumTv).text = selectTicketNum.toString()
                        datas[layoutPosition].selectCount = selectTicketNum
                    }
                    // The listener always gets the count after clamping, paired with the ticket's
                    // unit price.
                    if (null != onClickItemListener) {
                        onClickItemListener!!.clickAddBtn(selectTicketNum, datas[layoutPosition].price)
                    }
                }
            }
            view.findViewById<TextView>(R.id.ticketSelectNameTv).text = datas[layoutPosition].name
            // A zero price hides the currency label and shows the free text instead of a formatted
            // amount.
            if (datas[layoutPosition].price.toDouble() == 0.0) {
                view.findViewById<TextView>(R.id.ticketYuanTv).visibility = View.GONE
                view.findViewById<TextView>(R.id.ticketSelectPriceTv).text = "免费"
            } else {
                view.findViewById<TextView>(R.id.ticketYuanTv).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.ticketSelectPriceTv).text = Utils.doubleTrans(datas[layoutPosition].price)
            }
            val remainCount = datas[layoutPosition].remainCount
            // The remain text is only shown when stock is positive; for 0 or -1 it is cleared.
            if (remainCount > 0)//门票数量大于零张才显示
                view.findViewById<TextView>(R.id.ticketSelectRemainCountTv).text = "剩余" + remainCount + "张"
            else
                view.findViewById<TextView>(R.id.ticketSelectRemainCountTv).text = ""
            // Resets the displayed count from the local value on every bind, whatever the sale
            // status, so recycled rows don't keep a stale number.
            view.findViewById<TextView>(R.id.ticketNumTv).text = selectTicketNum.toString()
            val ticketBeginTime = datas[layoutPosition].beginTime.toLong()
            val beginTime = (DateFormatUtils.long2String(ticketBeginTime, true))
            val ticketEndsTime = datas[layoutPosition].endTime.toLong()
            val endTime = DateFormatUtils.long2String(ticketEndsTime, true)
            // The first five characters of each formatted start and end time are dropped before
            // the two are joined into the sale-time line.
            view.findViewById<TextView>(R.id.ticketTimeTv).text = "售票时间:" + beginTime.substring(5, beginTime.length) + " - " + endTime.substring(5, endTime.length)
            // A non-empty description shows the remark block; otherwise a separate spacer view
            // takes its place.
            if (!TextUtils.isEmpty(datas[layoutPosition].description)) {
                view.findViewById<LinearLayout>(R.id.ticketRemarkLayout).visibility = View.VISIBLE
                view.findViewById<View>(R.id.ticketNoRemarkView).visibility = View.GONE
                view.findViewById<TextView>(R.id.ticketRemarkTv).text = "门票说明:" + datas[layoutPosition].description
            } else {
                view.findViewById<LinearLayout>(R.id.ticketRemarkLayout).visibility = View.GONE
                view.findViewById<View>(R.id.ticketNoRemarkView).visibility = View.VISIBLE
            }
            // Only the last row shows the bottom view.
            if (layoutPosition == datas.size - 1) {
                view.findViewById<View>(R.id.itemActBottomView).visibility = View.VISIBLE
            } else {
                view.findViewById<View>(R.id.itemActBottomView).visibility = View.GONE
            }
        }

        /**
         * 显示最大门票数量弹窗提示
         */
        fun showLimitMaxCountDialog(maxCount: Int) {
            // Builds a new dialog on every call, so each capped plus press shows a fresh one; the
            // know callback does nothing extra.
            GroupSignFailDialog(context)
                    .setContent("每个用户仅能购买" + maxCount + "张门票!")
                    .setOnClickKonwListener(object : GroupSignFailDialog.OnClickKnowListener {
                        override fun know() {
                        }
                    })
                    .show()
        }
    }

    /**
     * Receives the row's selection changes; callers are expected to combine the counts and prices
     * of all rows themselves.
     */
    interface OnClickItemListener {
        /**
         * Called during bind when the list holds exactly one ticket and it is on sale, after its
         * count has been set to 1.
         */
        fun defaultSelect()

        /**
         * Called with the clamped count after each plus press on an on-sale ticket.
         */
        fun clickAddBtn(num: Int, price: Double)

        /**
         * Called with the count floored at 0 after each minus press on an on-sale ticket.
         */
        fun clickMinusBtn(num: Int, price: Double)
    }
}
