/*
 * Shows a list of ticket types for one activity in a RecyclerView and lets the user pick how many
 * of each to take. The adapter creates one holder per row and passes the whole bean list to each
 * bind. The holder works out a sale status from the bean and the clock, then enables or disables
 * the counter. It writes each new count back into the bean's selectCount and then notifies the
 * shared OnClickItemListener. Callers read the chosen counts from the same list through
 * getTicketDatas, and must register the listener before any row is created.
 */
package com.cynelio.meetingshare.release.action

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.dialog.GroupSignFailDialog

import java.text.DecimalFormat

/**
 * Adapter over a fixed list of ticket beans. It does not copy the list, so selectCount changes
 * made by the holders appear in the caller's list and in getTicketDatas.
 */
class SingleTicketSelectAdapter ( private  val context: Context,
                                  private val datas: List< SingleTicketBean.ResultBean>,
                                  private val isNeedApplyInfo: Int /** 活动是否需要报名信息 **/
                                 ): RecyclerView.Adapter< SingleTicketSelectAdapter.TicketSelectViewHolder>(){

    /**
     * Only the most recently inflated row view is kept here, and each onCreateViewHolder call
     * overwrites it.
     */
    private var view: View? = null

    private var onClickItemListener: OnClickItemListener? = null

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Every holder gets the full list and chooses its own bean by layoutPosition, not by the
     * position argument.
     */
    override fun onBindViewHolder(holder:  TicketSelectViewHolder?, position: Int) {
        holder!!.bind(datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int):  TicketSelectViewHolder {
        // Inflating with a null root means the row's root layout parameters are not resolved
        // against the RecyclerView.
        view =  View.inflate(context, R.layout.item_action_detail_ticket_layout, null)
        // The `!!` on the listener throws unless setOnClickItemListener was called before the
        // first row is created.
        return  TicketSelectViewHolder(view!!, context, onClickItemListener!!, isNeedApplyInfo)
    }

    /**
     * Returns the same list the rows write selectCount into, so it reflects the current
     * selections.
     */
    fun getTicketDatas():List<SingleTicketBean.ResultBean>{
        return datas
    }

    /**
     * Holders already created keep the listener they were built with, so a later call only affects
     * new holders.
     */
    fun setOnClickItemListener(clickItemListener: OnClickItemListener) {
        onClickItemListener = clickItemListener
    }

    /**
     * Holds one ticket row. The counter and the add/minus handlers are rebuilt on every bind, and
     * the count shown is read back from the bean's selectCount.
     */
    class TicketSelectViewHolder(private val view: View,
                                 private val context: Context,
                                 private val onClickItemListener: OnClickItemListener,
                                 private val isNeedApplyInfo: Int/** 活动是否需要报名信息 **/
                                ) :RecyclerView.ViewHolder(view){
        private var decimalFormat =  DecimalFormat("######0.00")

        /**
         * selectTicketNum is local to this bind and captured by both click handlers. It starts
         * from selectCount on the bean at each bind (1 when only one ticket exists), so the row
         * and the value reported to the listener stay in step.
         */
        fun bind(datas: List<SingleTicketBean.ResultBean>){


            //选中门票的数量
            var selectTicketNum = datas[layoutPosition].selectCount


            //开始时间戳
            val beginTime = datas[layoutPosition].beginTime.toLong()

            //结束时间戳
            val endTime = datas[layoutPosition].endTime.toLong()


            //当前时间戳
            val currentTimeMillis = System.currentTimeMillis()


            // The status checks run in a fixed order: the stopped status code 4 first, then not
            // started, ended, sold out (remainCount 0), and otherwise on sale. For example, a
            // status 4 ticket inside its sale window still shows as stopped. A time equal to
            // beginTime or endTime counts as on sale.
            if (datas[layoutPosition].ticketStatus == 4){  //已停售
                view.findViewById<TextView>(R.id.ticketStatusTv).text = "已停售"
                view.findViewById<TextView>(R.id.ticketStatusTv).setBackgroundResource(R.drawable.crowd_96959a_2_bg)
                view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_dis)
                view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_dis)
                // Disabling the two layouts stops taps on a recycled row that still carries click
                // listeners from an earlier on-sale bind.
                view.findViewById<RelativeLayout>(R.id.ticketMinusLayout).isEnabled = false
                view.findViewById<RelativeLayout>(R.id.ticketNumAddLayout).isEnabled = false
            }else if (currentTimeMillis < beginTime){  //未开始
                view.findViewById<TextView>(R.id.ticketStatusTv).text = "未开始"
                view.findViewById<TextView>(R.id.ticketStatusTv).setBackgroundResource(R.drawable.crowd_fe9b05_2_bg)
                view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_dis)
                view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_dis)
                view.findViewById<RelativeLayout>(R.id.ticketMinusLayout).isEnabled = false
                view.findViewById<RelativeLayout>(R.id.ticketNumAddLayout).isEnabled = false
            }else if (currentTimeMillis > endTime){ //已结束
                view.findViewById<TextView>(R.id.ticketStatusTv).text = "已结束"
                view.findViewById<TextView>(R.id.ticketStatusTv).setBackgroundResource(R.drawable.crowd_96959a_2_bg)
                view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_dis)
                view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_dis)
                view.findViewById<RelativeLayout>(R.id.ticketMinusLayout).isEnabled = false
                view.findViewById<RelativeLayout>(R.id.ticketNumAddLayout).isEnabled = false
            }else if (datas[layoutPosition].remainCount == 0){ //已售罄
                view.findViewById<TextView>(R.id.ticketStatusTv).text = "已售罄"
                view.findViewById<TextView>(R.id.ticketStatusTv).setBackgroundResource(R.drawable.crowd_96959a_2_bg)
                view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_dis)
                view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_dis)
                view.findViewById<RelativeLayout>(R.id.ticketMinusLayout).isEnabled = false
                view.findViewById<RelativeLayout>(R.id.ticketNumAddLayout).isEnabled = false
            }else{ //售卖中
                view.findViewById<TextView>(R.id.ticketStatusTv).text = "售卖中"
                view.findViewById<TextView>(R.id.ticketStatusTv).setBackgroundResource(R.drawable.crowd_4398ff_2_bg)
                // The minus icon shows as active only when the bean already has a count above
                // zero.
                view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(if (selectTicketNum > 0) R.mipmap.ticket_num_minus_nor else R.mipmap.ticket_num_minus_dis)
                view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_nor)
                view.findViewById<RelativeLayout>(R.id.ticketMinusLayout).isEnabled = true
                view.findViewById<RelativeLayout>(R.id.ticketNumAddLayout).isEnabled = true
                // When the list has exactly one ticket and it is on sale, every bind forces the
                // count to 1, stores it in the bean and calls defaultSelect. A user count of 3 on
                // that row is therefore reset to 1 whenever the row is rebound.
                if (datas.size == 1){
                    selectTicketNum = 1
                    view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_nor)
                    view.findViewById<TextView>(R.id.ticketNumTv).text = selectTicketNum.toString()
                    datas[layoutPosition].selectCount = selectTicketNum

                    if (onClickItemListener!=null){
                        onClickItemListener!!.defaultSelect()
                    }

                }

                // The minus handler works on the captured selectTicketNum. With a count of 1, a
                // tap gives 0 and greys the minus icon. A further tap gives -1, which is clamped
                // back to 0.
                view.findViewById<RelativeLayout>(R.id.ticketMinusLayout).setOnClickListener {
                    if (datas[layoutPosition].remainCount == -1){ //不限量
                        selectTicketNum--
                        if (selectTicketNum < 1){
                            view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_dis)
                        }
                        if (selectTicketNum < 0){
                            selectTicketNum = 0
                        }
                        view.findViewById<TextView>(R.id.ticketNumTv).text = selectTicketNum.toString()
                        datas[layoutPosition].selectCount = selectTicketNum
                    }else if (datas[layoutPosition].remainCount >0){        //限量
                        selectTicketNum--
                        if (selectTicketNum < 1){
                            view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_dis)
                        }
                        if (selectTicketNum < 0){
                            selectTicketNum = 0
                        }
                        // In the limited case the add icon is made active again once the count is
                        // below remainCount. For example, with remainCount 2, going from 2 to 1
                        // restores it.
                        if (selectTicketNum<datas[layoutPosition].remainCount){
                            view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_nor)
                        }
                        view.findViewById<TextView>(R.id.ticketNumTv).text = selectTicketNum.toString()
                        datas[layoutPosition].selectCount = selectTicketNum
                    }

                    // The listener is called after either branch. It is also called when
                    // remainCount is neither -1 nor positive, in which case the bean is left
                    // unchanged.
                    if (onClickItemListener!=null){
                        onClickItemListener!!.clickMinusBtn(datas[layoutPosition])
                    }
                }

                view.findViewById<RelativeLayout>(R.id.ticketNumAddLayout).setOnClickListener {
                    // Unlimited tickets (-1) have no stock cap; only the per-user maxCount applies.
                    if (datas[layoutPosition].remainCount == -1){ //不限量
                        selectTicketNum++
                        view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_nor)
                        // A maxCount of -1 means no per-user cap. With maxCount 2 and a count of
                        // 1, a tap gives 2, which meets the cap, so the count stays 2, the add
                        // icon greys and the dialog opens. Each further tap opens the dialog again
                        // at 2.
                        if (datas[layoutPosition].maxCount != -1 && selectTicketNum >= datas[layoutPosition].maxCount){
                            selectTicketNum = datas[layoutPosition].maxCount
                            view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_dis)
                            showLimitMaxCountDialog(datas[layoutPosition].maxCount)
                        }
                        view.findViewById<TextView>(R.id.ticketNumTv).text = selectTicketNum.toString()
                        datas[layoutPosition].selectCount = selectTicketNum
                    }else if (datas[layoutPosition].remainCount>0){         //限量
                        selectTicketNum++
                        view.findViewById<ImageView>(R.id.ticketNumMinusBtn).setImageResource(R.mipmap.ticket_num_minus_nor)
                        // The stock cap is applied first. With remainCount 2 and a count of 2, a
                        // tap gives 3, which is clamped to 2 and shows a toast.
                        if (selectTicketNum > datas[layoutPosition].remainCount){
                            selectTicketNum = datas[layoutPosition].remainCount
                            view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_dis)
                             ToastUtils.showToast("已经超过门票最大数量")
                        }
                        //判断是否超过最大数量
                        if (datas[layoutPosition].maxCount != -1){ //限制最大值的门票购买数量
                            // The per-user cap is checked after the stock cap, so the lower of the
                            // two wins. With remainCount 5, maxCount 3 and a count of 2, a tap
                            // gives 3, which reaches the cap, so the dialog opens even though
                            // stock is left.
                            if (selectTicketNum >= datas[layoutPosition].maxCount ){
                                selectTicketNum = datas[layoutPosition].maxCount
                                view.findViewById<ImageView>(R.id.ticketNumAddBtn).setImageResource(R.mipmap.ticket_num_add_dis)
                                showLimitMaxCountDialog(datas[layoutPosition].maxCount)
                            }
                        }

                        view.findViewById<TextView>(R.id.ticketNumTv).text = selectTicketNum.toString()

                        datas[layoutPosition].selectCount = selectTicketNum
                    }
                    // The bean passed here already holds the updated selectCount.
                    if (onClickItemListener!=null){
                        onClickItemListener!!.clickAddBtn(datas[layoutPosition])
                    }
                }
            }

            //门票名称
            view.findViewById<TextView>(R.id.ticketSelectNameTv).text = datas[layoutPosition].name

            //门票的价格
            if (datas[layoutPosition].price == 0.00){
                // Only a price of exactly zero counts as free. In that case the currency label is
                // hidden and the free text is shown in its place.
                view.findViewById<TextView>(R.id.ticketYuanTv).visibility = View.GONE
                view.findViewById<TextView>(R.id.ticketSelectPriceTv).text = "免费"
            }else{
                view.findViewById<TextView>(R.id.ticketYuanTv).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.ticketSelectPriceTv).text = Utils.doubleTrans(datas[layoutPosition].price)
            }

            //剩余量-1不限量
            var remainCount = datas[layoutPosition].remainCount
            // The remaining-count text is shown only for positive stock and hidden otherwise.
            if (remainCount>0){
                // With stock above zero, the remaining count is still hidden when isNeedApplyInfo
                // is 0 and shown for any other value.
                if (isNeedApplyInfo == 0){  //不需要报名信息
                    view.findViewById<TextView>(R.id.ticketSelectRemainCountTv).visibility = View.GONE
                }else{ //需要报名信息
                    view.findViewById<TextView>(R.id.ticketSelectRemainCountTv).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.ticketSelectRemainCountTv).text = "剩余"+remainCount + "张"
                }
            }else{
                view.findViewById<TextView>(R.id.ticketSelectRemainCountTv).visibility = View.GONE
            }

            // This writes the counter again after the status branch, so a rebound row shows the
            // bean's selectCount unless the single-ticket preselect set it to 1.
            view.findViewById<TextView>(R.id.ticketNumTv).text=selectTicketNum.toString()

            //售票时间
            var beginTimeStr = DateFormatUtils.long2String(datas[layoutPosition].beginTime.toLong(),true)
            // Both times come from the bean's timestamps, the same ones that drive the status
            // checks above.
            var endTimeStr = DateFormatUtils.long2String(datas[layoutPosition].endTime.toLong(),true)

            // Each formatted time loses its first five characters before the two are joined with "
            // - ".
            view.findViewById<TextView>(R.id.ticketTimeTv).text = "售票时间:" +
                    beginTimeStr.substring(5,beginTimeStr.length)+ " - " +
                    endTimeStr.substring(5,endTimeStr.length)

            //门票备注
            if (!TextUtils.isEmpty(datas[layoutPosition].description)){
                view.findViewById<LinearLayout>(R.id.ticketRemarkLayout).visibility = View.VISIBLE
                view.findViewById<View>(R.id.ticketNoRemarkView).visibility = View.GONE
                // Newlines in the description become <br> because Html.fromHtml would otherwise
                // fold them into spaces.
                view.findViewById<TextView>(R.id.ticketRemarkTv).text = Html.fromHtml("门票说明:<br>"+datas[layoutPosition].description!!.replace("\n","<br>"))
            }else{
                view.findViewById<LinearLayout>(R.id.ticketRemarkLayout).visibility = View.GONE
                view.findViewById<View>(R.id.ticketNoRemarkView).visibility = View.VISIBLE
            }




            // The bottom spacer is visible only on the last row of the list.
            if (layoutPosition == datas.size-1){
                view.findViewById<View>(R.id.itemActBottomView).visibility = View.VISIBLE
            }else{
                view.findViewById<View>(R.id.itemActBottomView).visibility = View.GONE
            }
        }

        /**
         * Called from the add handler whenever the count reaches the per-user maxCount, so it
         * opens again on every tap made at the cap.
         */
        fun showLimitMaxCountDialog(maxCount:Int){
            GroupSignFailDialog(context)
                    .setContent("每个用户仅能购买"+maxCount+"张门票!")
                    .setOnClickKonwListener(object :GroupSignFailDialog.OnClickKnowListener{
                        // Nothing else happens when the dialog is acknowledged, and the count
                        // already clamped stays as it is.
                        override fun know() {

                        }
                    })
                    .show()
        }

    }


    /**
     * Callbacks from the rows. defaultSelect fires when a sole on-sale ticket is preselected.
     * clickAddBtn and clickMinusBtn fire after each tap in the on-sale state, once the bean has
     * been updated.
     */
    interface OnClickItemListener{
        fun defaultSelect()
        fun clickAddBtn(bean: SingleTicketBean.ResultBean)
        fun clickMinusBtn(bean: SingleTicketBean.ResultBean)
    }

}
