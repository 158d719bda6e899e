/*
 * Declares the pair of interfaces for the ticket screen. The presenter is asked to load data by
 * ID, and by page for waiting groups. The view has one setter for each result bean type: single
 * tickets, group tickets and the waiting-group list.
 */
package com.cynelio.meetingshare.release.action.ticket

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.release.action.bean.GroupTicketItemBean
import com.cynelio.meetingshare.release.action.bean.GroupTicketWaitListBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketItemBean

class MeetingTicketContact {
    interface view : BaseView {
        fun setSingleTicketData(bean: SingleTicketItemBean)
        fun setGroupTicketData(bean: GroupTicketItemBean)
        fun setGroupTicketWaitList(bean: GroupTicketWaitListBean)
    }

    interface presenter : BasePresenter {
        fun getSingleTicketData(mid: Int)
        //根据拼团票ID获取未成团的团队列表
        fun getGroupTicketWaitList(tid: Int, page: Int)
        //根据活动ID获取拼团票列表
        fun getGroupTicketData(mid: Int)
    }
}
