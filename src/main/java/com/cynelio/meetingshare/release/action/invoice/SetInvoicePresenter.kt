/*
 * Presenter bound to the invoice view; getDataFromServer has an empty body here.
 */
package com.cynelio.meetingshare.release.action.invoice

import com.cynelio.baselib.baseImpl.BasePresenterImpl

class SetInvoicePresenter(view : SetInvoiceContact.view)
    : BasePresenterImpl<SetInvoiceContact.view>(view), SetInvoiceContact.presenter{
    override fun getDataFromServer() {

    }

}
