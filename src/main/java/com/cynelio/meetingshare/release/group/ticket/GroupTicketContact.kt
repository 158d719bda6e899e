/*
 * Pairs a view contract requiring setData with a presenter requiring getDataFromServer.
 */
package com.cynelio.meetingshare.release.group.ticket

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class GroupTicketContact {
    interface view : BaseView {
        fun setData()
    }

    interface presenter : BasePresenter {
        fun getDataFromServer()
    }

}
