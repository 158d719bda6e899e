/*
 * Handles the submit button. When the button is enabled, it has the activity gather the form
 * values and builds an InvoiceDialog filled with them. The dialog's submit action goes to
 * InvoiceSubmitListener, which posts the data through the activity.
 */
package com.cynelio.meetingshare.mine.wallet

import android.view.View
import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.widget.InvoiceDialog

class SubmitClickListener(val activity: MakeInvoiceActivity) :View.OnClickListener{
    override fun onClick(v: View?) {
        val submitTv = activity.findViewById<TextView>(R.id.submitTv)
        // Taps do nothing while submitTv is disabled, so no dialog opens until the activity
        // enables it.
        if (submitTv.isEnabled) {
            // Called before the dialog is built, so any fields it sets are current when the
            // setters below read them.
            activity.initSubmitData()
            activity.invoiceDialog = InvoiceDialog(activity)
            // type feeds both the invoice type and the title type. The address is province, city,
            // district and site joined with no separator; for example "A" + "B" + "C" + "12 Road"
            // gives "ABC12 Road".
            activity.invoiceDialog!!.setInvoiceType(activity.type).setTitleType(activity.type).setTitle(activity.texTitle)
                .setInvoiceTax(activity.taxCode).setCompanyAddr(activity.regaddress).setCompanyTel(activity.regtel)
                .setBankName(activity.bankName).setBankCard(activity.bankCard).setInvoiceMoney(activity.invoiceMoney)
                .setInvoiceMoreInfo(activity.remark).setRealName(activity.realName).setRealTel(activity.tel)
                .setEmail(activity.email).setAddrDetail(activity.provinceStr + activity.cityStr + activity.distStr + activity.site)
                .setClickSubmitListener(InvoiceSubmitListener(this))
            // The dialog is kept on the activity, and each enabled tap replaces it with a new one.
            activity.invoiceDialog!!.show()
        }
    }
}
