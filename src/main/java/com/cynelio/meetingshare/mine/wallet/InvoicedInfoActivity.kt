/*
 * Shows a read-only summary of one invoice request that arrives as a serialized list item in the
 * launching Intent. onCreate sets the layout, then initView styles the status bar and title bar,
 * then initData copies the item's fields into the text views. The activity implements the invoice
 * view contract and builds an InvoicePresenter, but its contract callbacks change nothing on
 * screen.
 */
package com.cynelio.meetingshare.mine.wallet

import android.os.Bundle
import android.support.v4.content.ContextCompat

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.mine.invoice.InvoiceBean
import com.cynelio.meetingshare.mine.invoice.InvoiceContact
import com.cynelio.meetingshare.mine.invoice.InvoiceItemBean
import com.cynelio.meetingshare.mine.invoice.InvoicePresenter
import com.cynelio.meetingshare.mine.invoice.InvoiceSaveBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_invoiced_layout.*

class InvoicedInfoActivity : BaseActivity<InvoiceContact.presenter>(),InvoiceContact.view {

    // Filled only in initData from the Intent extra.
    private var invoiceItem: InvoiceItemBean.ResultBean.ListBean?=null

    // These contract callbacks are empty or only forward to the interface defaults, so presenter
    // results never update this screen.
    override fun setAddressCacheInfo() {
    }

    override fun setAddressInfo(data: String, version: Int) {
    }

    override fun setInvoiceSave(bean: InvoiceSaveBean) {
    }

    override fun setInvoiceData(bean: InvoiceBean.ResultBean?) {
        super.setInvoiceData(bean)
    }

    override fun setInvoiceList(invoiceData: InvoiceItemBean) {
        super.setInvoiceList(invoiceData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoiced_layout)

        // Both steps need the layout set just above, because the synthetic view properties look up
        // views in it.
        initView()
        initData()
    }

    private fun initData() {
        invoiceItem = intent.getSerializableExtra("INVOICEBEAN") as InvoiceItemBean.ResultBean.ListBean
        if (invoiceItem != null) {
            // The type code picks both labels: for example 1 shows the non-enterprise ordinary
            // invoice with the personal or non-enterprise title type. Any other code leaves both
            // labels as the layout set them.
            when (invoiceItem!!.invoicetype) {
                0 -> { //		增值税普通发票（企业）
                    invoiceTypeTv.text = "增值税普通发票(企业)"
                    titleTypeTv.text = "企业"
                }

                1 -> { //		增值税普通发票（非企业）
                    invoiceTypeTv.text = "增值税普通发票(非企业)"
                    titleTypeTv.text = "个人／非企业单位"
                }

                2 -> { //		增值税专用发票
                    invoiceTypeTv.text = "增值税专用发票"
                    titleTypeTv.text = "企业"
                }
            }
            invoiceTitleTv.text = invoiceItem!!.title
            invoiceTaxTv.text = invoiceItem!!.taxcode
            companyAddrTv.text = invoiceItem!!.regaddress
            companyTelTv.text = invoiceItem!!.regtel
            bankNameTv.text = invoiceItem!!.bankname
            bankCardTv.text = invoiceItem!!.bankcard
            // The amount is shown through toString with no further formatting.
            invoiceMoneyTv.text = invoiceItem!!.money.toString()
            realNameTv.text = invoiceItem!!.realname
            realTelTv.text = invoiceItem!!.tel
            detailAddrTv.text = invoiceItem!!.address
            detailEmailTv.text = invoiceItem!!.email
        }
    }

    override fun initPresenter(): InvoiceContact.presenter {
        // The presenter gets this activity as its view.
        return InvoicePresenter(this)
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)

        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("开发票")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
    }
}
