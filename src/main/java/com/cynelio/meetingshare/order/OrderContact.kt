/*
 * Declares the contract between the order screens' presenter and their view. Each presenter method
 * starts a request and has a matching view callback that receives the result bean. List queries
 * take one params string, while detail and ticket calls take an id or order number. Methods with
 * empty default bodies are optional, so an implementer need not override them.
 */
package com.cynelio.meetingshare.order

import android.app.Activity

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.mine.join.UpdateTicketBean
import com.cynelio.meetingshare.order.orderbean.CompleteBean
import com.cynelio.meetingshare.order.orderbean.GroupItemDetailBean
import com.cynelio.meetingshare.order.orderbean.MyOrderStats
import com.cynelio.meetingshare.order.orderbean.OrderDetailBean
import com.cynelio.meetingshare.order.orderbean.ReceivedBean
import com.cynelio.meetingshare.order.orderbean.TicketDetailBean
import com.cynelio.meetingshare.order.orderbean.TobePaidBean
import com.cynelio.meetingshare.order.orderbean.TobeattendBean
import com.cynelio.meetingshare.wxapi.wxbean.WxPayBean

class OrderContact {

    /**
     * Presenter side: request methods only, which return nothing, so results come back through the
     * view interface.
     */
    interface presenter : BasePresenter {
        fun getOrderDetail(orderNo: String)
        fun getTicketDetail(id: Int)
        fun updateTicketInfo(ticketId: String, params: String)
        /**
         * wxPay and aliPay default to doing nothing and need the Activity that starts the payment.
         */
        fun wxPay(orderNum: String, money: String, activity: Activity) {}
        fun aliPay(orderNum: String, money: String, activity: Activity) {}
        fun sendTicket(params: String) {}
        /**
         * Each list request takes its query as one string; OrderDetailTicketClickListener passes a
         * JSON string of this kind to sendTicket.
         */
        fun getOrderPaidList(params: String)
        fun getOrderAttendList(params: String)
        fun getOrderCompleteList(params: String)
        fun getReceivedTicket(params: String)
        fun getGroupOrderList(params: String)
        fun getOrderStats()
    }


    /**
     * View side: one setter per presenter request, fed with the parsed bean.
     */
    interface view : BaseView {
        fun setOrderDetail(bean: OrderDetailBean)
        fun setTicketDetail(bean: TicketDetailBean)
        fun updateTicketSuccess(updateResult: UpdateTicketBean)
        /**
         * sendTicketSuccess and setWxPaySuccessData are optional and do nothing unless overridden.
         */
        fun sendTicketSuccess() {}
        fun setWxPaySuccessData(result: WxPayBean.ResultBean){}
        fun setOrderPaidList(bean: TobePaidBean)
        fun setOrderAttendList(bean: TobeattendBean)
        fun setOrderCompleteList(bean: CompleteBean)
        fun setOrderStats(bean: MyOrderStats)
        fun setGroupOrderList(bean: GroupItemDetailBean)
        fun setReceivedTicket(bean: ReceivedBean)
    }

}
