/*
 * Confirmation screen shown after an invoice is submitted. It sets up a white title bar with black
 * title text and shows a toast as soon as it opens. It closes with result code -1 when its button
 * or the back key is pressed. It meets the invoice view contract and creates an InvoicePresenter,
 * but its callbacks add nothing beyond the defaults.
 */
package com.cynelio.meetingshare.mine.invoice

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils

class InvoiceSumbitSucActivity : BaseActivity<InvoiceContact.presenter>(), InvoiceContact.view {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_suc_layout)
        initView()
    }

    private fun initView() {

        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("开发票")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        ToastUtils.show("提交成功")
        findViewById<TextView>(R.id.invSucTv).setOnClickListener {
            // -1 is Activity.RESULT_OK, so the screen that opened this one with
            // startActivityForResult sees a successful result.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }


    override fun onBackPressed() {
        // Back sets the same -1 result and calls finish, like the button.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
        finish()
    }

    /**
     * Required by BaseActivity, even though nothing here makes a request.
     */
    override fun initPresenter(): InvoiceContact.presenter {
        return InvoicePresenter(this)
    }

    override fun setInvoiceData(bean: InvoiceBean.ResultBean?) {
        super.setInvoiceData(bean)
    }

    override fun setInvoiceList(invoiceData: InvoiceItemBean) {
        super.setInvoiceList(invoiceData)
    }

    override fun setAddressInfo(data: String, version: Int) {

    }

    override fun setAddressCacheInfo() {

    }

    override fun setInvoiceSave(bean: InvoiceSaveBean) {

    }
}
