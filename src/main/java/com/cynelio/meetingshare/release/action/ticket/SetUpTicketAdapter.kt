/*
 * Binds a caller-supplied mutable list of meeting-ticket beans into RecyclerView rows. Each row
 * gets a sale-status badge derived from the switch flag, ticketStatus and the current time, plus
 * price, group-price, sold-count and remaining-amount text. Two mode flags, operate buttons and
 * sort handles, are flipped by public methods that rebind every row; the sort block runs after the
 * operate block, so sort mode overrides it. Row taps go to an OnHandleItemListner once the hidden
 * and ended checks pass, and a long press on the sort handle passes the holder to an
 * OnDragListener. The ItemTouchHelperAdapter callbacks reorder or remove entries in datas in
 * place.
 */
package com.cynelio.meetingshare.release.action.ticket

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.os.Vibrator
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.MeetingTicketsBean
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.draghelper.ItemTouchHelperAdapter
import kotlinx.android.synthetic.main.item_add_new_ticket.view.*
import java.util.Collections

/**
 * datas is the same list object passed in, not a copy. Drag swaps and removals change it for the
 * caller too, and bindData writes groupStart and ticketStatus back into its entries, so binding
 * also modifies the data.
 */
class SetUpTicketAdapter(private val context: Context, val datas: MutableList<MeetingTicketsBean>) : RecyclerView.Adapter<SetUpTicketAdapter.TicketViewHolder>(), ItemTouchHelperAdapter {


    private var listener: OnHandleItemListner? = null
    private var dragListener: OnDragListener? = null
    private var view: View? = null
    /**
     * Operate mode: when true, rows not marked isAdd show the bottom action row (hide/show,
     * stop/start sale, group on/off).
     */
    private var isShowOperateBtn: Boolean = false
    /**
     * Sort mode: when true, every row shows the drag handle and hides both the action row and the
     * edit label.
     */
    private var isShowSort: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        // No parent is passed to inflate, so the row root is created without parent-generated
        // layout params.
        view = View.inflate(context, R.layout.item_add_new_ticket, null)
        return TicketViewHolder(view!!)
    }

    override fun getItemCount(): Int = datas.size

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        // The whole list is passed so bindData can read and update entries by layoutPosition as
        // well as the bound bean.
        holder.bindData(datas[position],datas)
    }

    inner class TicketViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Badge priority: a non-1 isSwitch wins, then ticketStatus 4, then now before beginTime,
         * then now after endTime, otherwise on sale. Example: isSwitch 1, status 0, beginTime <
         * now < endTime gives the on-sale text and blue background.
         */
        @SuppressLint("SetTextI18n")
        fun bindData(ticketBean: MeetingTicketsBean,datas:List<MeetingTicketsBean>) {
            view.apply {
                AtTicketNameTv.text = ticketBean.name
                AtTimeTv.text =  view.context.getString(R.string.ticket_start_end_time, DateUtil.formatData(ticketBean.beginTime),DateUtil.formatData(ticketBean.endTime))
                if (ticketBean.isSwitch == 1) {
                    if (ticketBean.ticketStatus == 4) {
                        AtSaleStatusTv.text = "已停售"
                        AtSaleStatusTv.setBackgroundResource(R.drawable.crowd_96959a_4_bg)
                    } else if (System.currentTimeMillis() < ticketBean.beginTime) {
                        AtSaleStatusTv.text = "未开始"
                        AtSaleStatusTv.setBackgroundResource(R.drawable.crowd_fe9b05_4_bg)
                    } else if (System.currentTimeMillis() > ticketBean.endTime) {
                        // Stores status 3 on the bean the first time it is bound after endTime.
                        // The stop-sale and group click handlers read status 3 and then ignore
                        // taps.
                        ticketBean.ticketStatus = 3
                        AtSaleStatusTv.text = "已结束"
                        AtSaleStatusTv.setBackgroundResource(R.drawable.crowd_96959a_4_bg)
                    }else {
                        AtSaleStatusTv.text = "售卖中"
                        AtSaleStatusTv.setBackgroundResource(R.drawable.crowd_4398ff_4_bg)
                    }
                } else {
                    AtSaleStatusTv.text = "已隐藏"
                    AtSaleStatusTv.setBackgroundResource(R.drawable.crowd_96959a_4_bg)
                }

                Log.i("fxg", "layoutPosition:${layoutPosition}")
                Log.i("fxg", "ticketBean:${JSONObject.toJSON(ticketBean)}")
                if (ticketBean.groupTickets != null && ticketBean.groupTickets.size > 0) {//有拼团
                    AtGroupTagIv.visibility = View.VISIBLE
                    AtGroupImgLayout.visibility = View.VISIBLE
                                     // Records on the list entry that this ticket has group
                                     // tickets. The operate block below may overwrite this with
                                     // the first group ticket's on/off state.
                                     datas[layoutPosition].groupStart = true
                    AtGroupPriceTxtTv.visibility = View.VISIBLE

                    // Only the first group ticket's onoff decides the display. When it is "on",
                    // the group price is the main figure and the normal price is shown as the
                    // original price; otherwise only the normal price shows.
                    if (ticketBean.groupTickets[0].onoff == "on") {
                        AtGroupPriceTxtTv.text = "¥${Utils.formatDoubleToInt(ticketBean.groupTickets[0].groupPrice!!)}"
                        AtPriceTxtTv.text = "原价：¥${Utils.formatDoubleToInt(ticketBean.price!!)}"
                        AtPriceTxtTv.visibility = View.VISIBLE
                    } else {
                        AtPriceTxtTv.visibility = View.GONE
                        // Only an exact 0.0 price shows the free label. Any other value goes
                        // through Utils.formatDoubleToInt, e.g. 99.0 is displayed through that
                        // formatter with a ¥ prefix.
                        if (ticketBean.price == 0.0) {
                            AtGroupPriceTxtTv.text = "免费"
                        } else {
                            AtGroupPriceTxtTv.text = "¥${Utils.formatDoubleToInt(ticketBean.price!!)}"
                        }
                    }
                } else {
                    AtGroupTagIv.visibility = View.GONE
                    AtGroupImgLayout.visibility = View.GONE
                                        datas[layoutPosition].groupStart = false
                    AtGroupPriceTxtTv.visibility = View.VISIBLE
                    AtPriceTxtTv.visibility = View.GONE
                    if (ticketBean.price == 0.0) {
                        AtGroupPriceTxtTv.text = "免费"
                    } else {
                        AtGroupPriceTxtTv.text = "¥${Utils.formatDoubleToInt(ticketBean.price!!)}"
                    }
                }
                // The sold count is read from the list entry at layoutPosition, not from
                // ticketBean.
                AtSignTv.text = "${ datas[layoutPosition].soldCount}人"
                // -1 means an unlimited number of tickets
                if (ticketBean.amount == -1L) {
                    AtRemainNumTv.text = "无限张"
                } else {
                    AtRemainNumTv.text = "${ticketBean.amount}张"
                }
                if (isShowOperateBtn) {
                    // Entries flagged isAdd never get the action row, even in operate mode.
                    if ( datas[layoutPosition].isAdd) {
                        AtItemBottomLayout.visibility = View.GONE
                    } else {
                        AtItemBottomLayout.visibility = View.VISIBLE
                        //操作区域
                        if (datas[layoutPosition].isSwitch == 1) {
                            // The label offers the opposite of the current state: a visible ticket
                            // (isSwitch 1) offers hiding, a hidden one offers showing.
                            AtTicketShowTv.text = "隐藏门票"
                            AtTicketShowIv.setImageResource(R.mipmap.icon_ticket_eye_open)
                        } else {
                            AtTicketShowTv.text = "显示门票"
                            AtTicketShowIv.setImageResource(R.mipmap.icon_ticket_eye_close)
                        }
                        Log.i("fxg", "layoutPosition:${layoutPosition}" + "ticketStatus:${ datas[layoutPosition].ticketStatus}")
                        // Holders are recycled, so alpha and enabled state are reset to full
                        // before the end-time checks below may dim them again. Without this, a row
                        // previously bound to an ended ticket would stay dimmed.
                        AtTicketStopTv.alpha = 1f
                        AtTicketStopIv.alpha = 1f
                        AtGroupImgTv.alpha = 1f
                        AtGroupImgIv.alpha = 1f
                        AtGroupImgIv.isEnabled = true
                        // Status 4 means sales are stopped, so the button offers to restart them;
                        // any other status offers to stop.
                        if ( datas[layoutPosition].ticketStatus == 4) {
                            AtTicketStopTv.text = "开始售票"
                            AtTicketStopIv.setImageResource(R.mipmap.icon_ticket_close)
                            if (System.currentTimeMillis() > ticketBean.endTime) {
                                // Alpha is lowered here and reset to 1 above on each bind of the
                                // operate area.
                                AtTicketStopTv.alpha = 0.5f
                                AtTicketStopIv.alpha = 0.5f
                            }
                        } else {
                            AtTicketStopTv.text = "停止售票"
                            AtTicketStopIv.setImageResource(R.mipmap.icon_ticket_open)
                            if (System.currentTimeMillis() > ticketBean.endTime) {
                                AtTicketStopTv.alpha = 0.5f
                                AtTicketStopIv.alpha = 0.5f
                            }
                        }
                        // The group toggle is configured only when group tickets exist, with its
                        // label and icon following the first group ticket's onoff.
                        if ( datas[layoutPosition].groupTickets != null &&  datas[layoutPosition].groupTickets.size > 0) { //有拼团
                            Log.i("fxg", "onoff:" + datas[layoutPosition].groupTickets[0].onoff)

                            if ( datas[layoutPosition].groupTickets[0].onoff == "on") {
                                AtGroupImgIv.setImageResource(R.mipmap.icon_group_open)
                                AtGroupImgTv.text = "停止拼团"
                                AtGroupTagIv.visibility = View.VISIBLE
                                datas[layoutPosition].groupStart = true
                                // Once the sale window has ended the group button is dimmed and
                                // disabled, but the click listener sits on AtGroupImgLayout, so
                                // taps there still arrive and are filtered by the status-3 and
                                // end-time checks.
                                if (System.currentTimeMillis() > ticketBean.endTime) {
                                    AtGroupImgTv.alpha = 0.5f
                                    AtGroupImgIv.alpha = 0.5f
                                    AtGroupImgIv.isEnabled = false
                                }

                            } else {
                                AtGroupImgIv.setImageResource(R.mipmap.icon_group_close)
                                AtGroupImgTv.text = "开始拼团"
                                AtGroupTagIv.visibility = View.GONE
                                                                datas[layoutPosition].groupStart = false
                                if (System.currentTimeMillis() > ticketBean.endTime) {
                                    AtGroupImgTv.alpha = 0.5f
                                    AtGroupImgIv.alpha = 0.5f
                                    AtGroupImgIv.isEnabled = false
                                }

                            }
                        }

                    }

                } else {
                    AtItemBottomLayout.visibility = View.GONE
                }
                // Handlers are set again on every bind and read layoutPosition when tapped, so
                // they act on the row's current position after moves. This handler has no null
                // check, so setOnHandleItemListner must run before edit can be tapped.
                AtTicketEditTv.setOnClickListener {
                    listener!!.onItemEdit(layoutPosition)
                }
                AtTicketStopLayout.setOnClickListener {
                    // A hidden ticket gets a toast. A visible ticket whose status is 3, or whose
                    // endTime has passed, is ignored without feedback.
                    if ( datas[layoutPosition].isSwitch == 1) {
                        if ( datas[layoutPosition].ticketStatus != 3 && System.currentTimeMillis() <= datas[layoutPosition].endTime) {
                            if (listener != null) {
                                listener!!.onItemSold( datas[layoutPosition], layoutPosition)
                            }
                        }

                    } else {
                        ToastUtils.showToast("门票已隐藏，该操作无效")
                    }
                }
                // Show/hide is forwarded regardless of status or end time, so ended tickets can
                // still be hidden or shown.
                AtTicketShowLayout.setOnClickListener {
                    if (listener != null) {
                        listener!!.onItemShow( datas[layoutPosition], layoutPosition)
                    }
                }
                // Same guards as the stop-sale handler: hidden tickets toast, and ended or
                // status-3 tickets do nothing.
                AtGroupImgLayout.setOnClickListener {
                    if ( datas[layoutPosition].isSwitch == 1) {
                        if ( datas[layoutPosition].ticketStatus != 3 && System.currentTimeMillis() <= datas[layoutPosition].endTime) {
                            if (listener != null) {
                                listener!!.onItemGroup( datas[layoutPosition], layoutPosition)
                            }
                        }
                    } else {
                        ToastUtils.showToast("门票已隐藏，该操作无效")
                    }
                }
                // Runs after the operate-button block, so sort mode always wins: it hides the
                // bottom action row even when isShowOperateBtn set it visible. Leaving sort mode
                // shows the bottom row again only where the operate block shows it.
                if (isShowSort) {
                    AtSortPicLayout.visibility = View.VISIBLE
                    AtItemBottomLayout.visibility = View.GONE
                    AtTicketEditTv.visibility = View.GONE
                } else {
                    AtSortPicLayout.visibility = View.GONE
                    AtItemBottomLayout.visibility = if (isShowOperateBtn && !datas[layoutPosition].isAdd) View.VISIBLE else View.GONE
                    AtTicketEditTv.visibility = View.VISIBLE
                }
                // A long press vibrates for 50 ms and passes this holder to dragListener so the
                // caller can start a drag. Returning false leaves the long click unconsumed.
                // dragListener must be set before sort mode is shown.
                AtSortPicLayout.setOnLongClickListener(View.OnLongClickListener {
                    val vibrator = this@SetUpTicketAdapter.context.getSystemService(Service.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(50)
                    dragListener!!.onDrag(this@TicketViewHolder)
                    false
                })

            }

        }
    }

    /**
     * Rebinds every row, because each row's action-row visibility depends on this flag.
     */
    fun showOperateBtn(isShow: Boolean) {
        isShowOperateBtn = isShow
        notifyDataSetChanged()
    }

    override fun onItemMove(source: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?) {
        val fromPosition = source!!.adapterPosition
        val toPosition = target!!.adapterPosition
        // Guards against positions outside the list, for example NO_POSITION (-1) while a layout
        // update is pending. Each call swaps only the two neighbouring rows, so a long drag
        // arrives as a series of single-step swaps.
        if (fromPosition >= 0 && toPosition >= 0 && fromPosition < datas.size && toPosition < datas.size) {
            Collections.swap(datas, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
        }
        // Resets the scale after every swap, whether or not the swap was applied.
        onItemClearState(source)

    }

    /**
     * Removes the entry at the holder's adapter position and notifies, so the rows below shift up
     * without a full rebind.
     */
    override fun onItemRemove(source: RecyclerView.ViewHolder?) {
        val adapterPosition = source!!.adapterPosition
        datas.removeAt(adapterPosition)
        notifyItemRemoved(adapterPosition)
    }

    /**
     * Selecting a row for drag and clearing it both set scale to 1.0, so the dragged row is never
     * shown enlarged.
     */
    override fun onItemSelect(source: RecyclerView.ViewHolder?) {
        source!!.itemView.scaleX = 1.0f
        source!!.itemView.scaleY = 1.0f
    }

    override fun onItemClearState(source: RecyclerView.ViewHolder?) {
        source!!.itemView.scaleX = 1.0f
        source!!.itemView.scaleY = 1.0f
    }

    fun setOnDragListener(dragListener: OnDragListener) {
        this.dragListener = dragListener
    }

    fun setOnHandleItemListner(listener: OnHandleItemListner) {
        this.listener = listener
    }

    /**
     * Callbacks receive the bean and its position from the list entry at the time of the tap.
     */
    interface OnHandleItemListner {
        fun onItemEdit(position: Int)
        fun onItemShow(bean: MeetingTicketsBean, position: Int)
        fun onItemSold(bean: MeetingTicketsBean, position: Int)
        fun onItemGroup(bean: MeetingTicketsBean, position: Int)
        fun onItemDel(position:Int)
    }

    interface OnDragListener {
        fun onDrag(viewHolder: RecyclerView.ViewHolder)
    }

    /**
     * Toggles rather than sets: calling it twice returns rows to normal mode. Every row is
     * rebound.
     */
    fun showSortBtn() {
        isShowSort = !isShowSort
        notifyDataSetChanged()
    }
    /**
     * Forces sort mode off whatever the current state is, then rebinds all rows.
     */
    fun hideSortBtn() {
        isShowSort = false
        notifyDataSetChanged()
    }
}
