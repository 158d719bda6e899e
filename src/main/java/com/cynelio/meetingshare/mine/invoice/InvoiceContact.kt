/*
 * Pairs the view callbacks and presenter requests shared by both invoice screens. Every presenter
 * request takes its parameters as a JSON string. Members with empty default bodies may be skipped
 * by implementers; the rest must be written out.
 */
package com.cynelio.meetingshare.mine.invoice

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class InvoiceContact {

    interface view : BaseView {
        fun setAddressInfo(data: String, version: Int)

        fun setInvoiceData(result: InvoiceBean.ResultBean?) {}

        fun setInvoiceSave(bean: InvoiceSaveBean)

        fun setAddressCacheInfo()

        fun setInvoiceList(invoiceData: InvoiceItemBean) {}

        fun setInvoiceListFail() {}

    }

    interface presenter : BasePresenter {

        fun getInvoiceData(params: String) {}

        fun invoiceSave(params: String) {}

        fun addressInfo(params: String) {}

        fun getInvoiceList(params: String) {}
    }

}
