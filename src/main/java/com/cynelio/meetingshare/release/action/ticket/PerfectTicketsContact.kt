/*
 * Pairs the ticket-editing view with its presenter. addNewTicket, editTicket and delTicket each
 * report through the view method of matching name, and each of those receives an
 * AddNewTicketResultBean.
 */
package com.cynelio.meetingshare.release.action.ticket

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.release.action.ticket.add.AddNewTicketResultBean

class PerfectTicketsContact {
    interface view :BaseView{
        fun setData()
        fun getNewTicketBean(bean: AddNewTicketResultBean)
        fun getEditTicketBean(bean: AddNewTicketResultBean)

        fun getDelTicketBean(bean: AddNewTicketResultBean)
    }

    interface presenter : BasePresenter{
        fun getDataFromServer()

        fun addNewTicket(params: String)

        fun editTicket(tid: Int,params: String)

        fun delTicket(tid: Int)

    }
}
