/*
 * Groups the view and presenter interfaces that the invoice screen and its presenter implement.
 */
package com.cynelio.meetingshare.release.action.invoice

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class SetInvoiceContact {
    interface view : BaseView{
        fun setData()
    }
    interface presenter : BasePresenter{
        fun getDataFromServer()
    }
}
