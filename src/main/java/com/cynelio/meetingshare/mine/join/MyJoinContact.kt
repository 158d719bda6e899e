/*
 * Pairs the presenter and view interfaces for the joined-list screen: the view passes JSON
 * parameter strings to the presenter, which answers through the matching view callback. Most
 * members have empty default bodies, so implementers override only what they need.
 */
package com.cynelio.meetingshare.mine.join

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class MyJoinContact {

    interface presenter : BasePresenter{
        fun getJoinData(params: String){}
        fun sendTicket(params: String){}
        fun getTicketInfo(params: String){}
        fun getTicketDetail(ticketId: String){}
        fun updateTicketInfo(ticketId: String, params: String)
    }

    interface view : BaseView{
        fun setJoinData(joinBean: MyJoinBean){}
        fun sendTicketSuccess(){}
        fun setTicketInfo(result: List<JoinTicketInfo.ResultBean>){}
        fun setTicketDetail(myTicketBean: MyticketInfoBean){}
        fun updateTicketSuccess(updateResult: UpdateTicketBean)
    }
}
