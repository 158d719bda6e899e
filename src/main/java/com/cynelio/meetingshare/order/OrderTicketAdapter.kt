/*
 * Shows the tickets of one order as a RecyclerView list, one row per ticket, and hands row taps
 * back to the screen that owns the list. The adapter creates view holders that carry the shared
 * face-collection flag, the group-order flag and a ClickItemListener, and each bind reads the
 * whole ticket list by the row's layout position. setClickItemListener must be called before the
 * first row is created, because onCreateViewHolder unwraps the listener with !!. Clicks look up
 * the current layout position when they happen, not the position at bind time.
 */
package com.cynelio.meetingshare.order

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.order.orderbean.OrderDetailBean
import kotlinx.android.synthetic.main.item_order_detail_ticket.view.*

class OrderTicketAdapter(
                         val context: Context,
                         var datas: List<OrderDetailBean.ResultBean.MyticketsBean>,
                         val isFace: Int, val isGroupOrder: Boolean) : RecyclerView.Adapter<OrderTicketAdapter.OrderTicketViewholder>() {
    private var clickItemListener: ClickItemListener? = null
    interface ClickItemListener{
        /**
         * position here is the zero-based layout position of the tapped row.
         */
        fun clickFaceBtn(bean: OrderDetailBean.ResultBean.MyticketsBean,position:Int)
        /**
         * index here is one-based, so the first row reports 1.
         */
        fun clickItem(bean: OrderDetailBean.ResultBean.MyticketsBean, index:Int)
        fun clickSendTicket(bean: OrderDetailBean.ResultBean.MyticketsBean)
    }
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): OrderTicketViewholder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_ticket, parent, false)
        return OrderTicketViewholder(context, view,clickItemListener!!, isFace,isGroupOrder)
    }

    override fun onBindViewHolder(holder: OrderTicketViewholder?, position: Int) {
        // The position argument is not used; bind picks the ticket by the holder's layoutPosition
        // instead.
        holder!!.bind(datas)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun setClickItemListener(clickItemListener: ClickItemListener){
        this.clickItemListener = clickItemListener
    }

    class OrderTicketViewholder(val context: Context,
                                val view: View,
                                val clickItemListener: ClickItemListener,
                                val isFace:Int,val isGroupOrder:Boolean):
            RecyclerView.ViewHolder(view){
        /**
         * Every visibility, text and listener is set on both branches, so a recycled holder keeps
         * nothing from the ticket it showed before.
         */
        fun bind(datas: List<OrderDetailBean.ResultBean.MyticketsBean>) {
            // Group orders always show the ticket card with the group tag; other orders show the
            // card only when there is exactly one ticket, and a row number in its place otherwise.
            if (isGroupOrder){
                view.ticketIndexView.visibility = View.GONE
                view.ticketItemView.visibility = View.VISIBLE
                view.ticketGroupTagIv.visibility = View.VISIBLE
            }else{
                if (datas.size==1){
                    view.ticketIndexView.visibility = View.GONE
                    view.ticketItemView.visibility = View.VISIBLE
                }else{
                    view.ticketIndexView.visibility = View.VISIBLE
                    view.ticketItemView.visibility = View.GONE
                    // One-based number, e.g. the third row shows 3.
                    view.ticketIndexView.setText("${layoutPosition+1}")
                }
                view.ticketGroupTagIv.visibility = View.GONE
            }
            // With no name, the user's own ticket prompts for the missing information while
            // someone else's ticket shows a blank name.
            if (TextUtils.isEmpty(datas[layoutPosition].name)){
                if (datas[layoutPosition].isMyticket == 1){
                    view.ticketNameTv.text = "请补填信息"
                }else{
                    view.ticketNameTv.text = ""
                }
            }else{
                view.ticketNameTv.text = datas[layoutPosition].name
            }
            view.ticketPhone.text = datas[layoutPosition].tel
            // Only the exact not-used status text gets the green style; any other status gets the
            // grey one.
            if (datas[layoutPosition].signStatusTxt == "未使用"){
                view.ticketStatus.setBackgroundResource(R.drawable.shape_00c14a_bg)
                view.ticketStatus.setTextColor(ContextCompat.getColor(context, R.color.color_00C14A))
            }else{
                view.ticketStatus.setBackgroundResource(R.drawable.shape_dcdfe6_bg)
                view.ticketStatus.setTextColor(ContextCompat.getColor(context, R.color.color_96959A))
            }
            //此票使用过则不能展示绑定按钮，只有用户自己的才能绑定否则不能发送
            if (datas[layoutPosition].signStatusTxt == "未使用"
                    && datas[layoutPosition].isMyticket == 1
                    && datas[layoutPosition].isAllowSend == 1){
                view.sendTicketTxt.visibility = View.VISIBLE
            }else{
                view.sendTicketTxt.visibility = View.GONE
            }

            // isFace is the same for every row: 0 shows the plain bottom bar, any other value
            // shows the face-collection bar.
            if(isFace == 0){//不需要人脸采集
                view.noFaceBottomView.visibility = View.VISIBLE
                view.faceBottomView.visibility = View.GONE
            }else{//需要人脸采集
                view.noFaceBottomView.visibility = View.GONE
                view.faceBottomView.visibility = View.VISIBLE
            }
            // Only an exactly empty faceUrl counts as not yet collected and offers a first
            // collection; any other value shows the collected state with a re-collect prompt.
            if (datas[layoutPosition].faceUrl == "") {//没有录入信息
                view.orderDetailScanIv.setImageResource(R.mipmap.icon_order_scan)
                view.faceInfoPickText.setText("人脸验票 快速入场")
                view.brushFaceText.setText("立即刷脸")
            }else{//录入了信息
                view.orderDetailScanIv.setImageResource(R.mipmap.icon_recongnation_success)
                view.faceInfoPickText.setText("人脸信息已采集！")
                view.brushFaceText.setText("重新采集")
            }
            view.ticketStatus.setText(datas[layoutPosition].signStatusTxt)
            view.ticketName.setText(datas[layoutPosition].ticketName)
            // Zero is written as ¥0.00, while other prices use the Double's own text, so 12.5
            // shows ¥12.5 and 30.0 shows ¥30.0.
            if (datas[layoutPosition].price == 0.0){
                view.ticketPrice.setText("¥0.00")
            }else{
                view.ticketPrice.setText("¥${datas[layoutPosition].price}")
            }

            // Both the detail text and the whole row report the ticket with a one-based index,
            // layoutPosition + 1.
            view.ticketDetailTxt.setOnClickListener (object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    clickItemListener.clickItem(datas[layoutPosition],layoutPosition+1)
                }
            })
            view.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    clickItemListener.clickItem(datas[layoutPosition],layoutPosition+1)
                }
            })
            view.faceBottomView.setOnClickListener(object :View.OnClickListener{
                /**人脸识别单击事件*/
                override fun onClick(p0: View?) {
                    // Unlike clickItem, the face tap reports the zero-based position.
                    clickItemListener.clickFaceBtn(datas[layoutPosition],layoutPosition)
                }
            })
            //发送、绑定抵票
            view.sendTicketTxt.setOnClickListener (object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    clickItemListener.clickSendTicket(datas[layoutPosition])
                }
            })
        }
    }
}
