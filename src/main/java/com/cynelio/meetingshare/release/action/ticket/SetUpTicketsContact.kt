/*
 * Declares the view callbacks and presenter requests for setting up meeting tickets: starting or
 * stopping sales of single and group tickets, showing single tickets, and sorting group tickets.
 * Start, group start and show results arrive as AddNewTicketResultBean, and sort results arrive as
 * GroupTicketSortBean.
 */
package com.cynelio.meetingshare.release.action.ticket

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.release.action.bean.GroupTicketSortBean
import com.cynelio.meetingshare.release.action.ticket.add.AddNewTicketResultBean

class SetUpTicketsContact {
    interface view :BaseView{
        fun setData()

        //单票的开启、停售
        fun getTicketStart(bean: AddNewTicketResultBean)
        //群票的开启、停售
        fun getGroupTicketStart(bean: AddNewTicketResultBean)
        //单票的显示、取消显示
        fun getTicketShow(bean: AddNewTicketResultBean)
        //群票的排序
        fun getTicketSort(bean: GroupTicketSortBean)
    }

    interface presenter :BasePresenter{
        fun getDataFromServer()
        //tid	int	是	会议票id
        fun ticketStart(tid: Int)

        fun ticketShow(tid: Int)
        //tid	int	是	会议票id ,groupTicketNo	string	是	群主联系方式
        fun ticketGroupStart(tid: Int,groupTicketNo: String)

        fun ticketSort(params: String)
    }
}
