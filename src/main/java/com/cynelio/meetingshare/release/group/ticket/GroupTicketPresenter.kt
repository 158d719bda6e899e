/*
 * Implements the ticket presenter contract on the base presenter; getDataFromServer does nothing.
 */
package com.cynelio.meetingshare.release.group.ticket

import com.cynelio.baselib.baseImpl.BasePresenterImpl

class GroupTicketPresenter(view: GroupTicketContact.view) : BasePresenterImpl<GroupTicketContact.view>(view), GroupTicketContact.presenter {

    override fun getDataFromServer() {
    }

}
