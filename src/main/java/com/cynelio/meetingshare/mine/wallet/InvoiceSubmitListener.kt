/*
 * Passes the invoice dialog's submit tap to the activity's PostProfessTaxSubmitData, reached
 * through the SubmitClickListener that created this listener.
 */
package com.cynelio.meetingshare.mine.wallet

import com.cynelio.meetingshare.widget.InvoiceDialog

class InvoiceSubmitListener(private val parent: SubmitClickListener):InvoiceDialog.ClickSubmitListener{
    override fun clickSubmit() {
        parent.activity.PostProfessTaxSubmitData()
    }

}
