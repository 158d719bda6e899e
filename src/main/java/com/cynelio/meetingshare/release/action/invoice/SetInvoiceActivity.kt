/*
 * Lets the user pick invoice types with two toggles and hands the choice back to the caller. The
 * caller passes an int under INVOICE_FLAG, and initIntent maps it onto the normal and special
 * checkboxes. Tapping a row flips its checkbox. The done button folds both states back into one
 * int and returns it with result code 201 before the screen closes.
 */
package com.cynelio.meetingshare.release.action.invoice

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_set_invoice.*

/**
 * 设置发票
 */
class SetInvoiceActivity : BaseActivity<SetInvoiceContact.presenter>(), SetInvoiceContact.view,
        View.OnClickListener {
    override fun setData() { }
    // Holds both checkbox states as one int: 0 means neither, 1 normal only, 2 special only and 3
    // both.
    private var invoiceFlag = 0
    override fun initPresenter(): SetInvoiceContact.presenter {
        return SetInvoicePresenter(this)
    }
    companion object {
        val INVOICE_FLAG = "invoiceflag"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_invoice)
        // initIntent sets checkbox states, so it must run after setContentView has inflated the
        // views it touches.
        initIntent()
        initView()
    }

    private fun initIntent() {
        // A missing extra falls back to 0, which leaves both boxes unchecked. A value outside 0..3
        // matches no branch, so the boxes keep their layout defaults.
        invoiceFlag = getIntent().getIntExtra(INVOICE_FLAG, 0);
        if (invoiceFlag == 0) {
            normalCheck.setChecked(false)
            specialCheck.setChecked(false)
        }
        if (invoiceFlag == 1) {
            normalCheck.setChecked(true)
            specialCheck.setChecked(false)
        }
        if (invoiceFlag == 2) {
            normalCheck.setChecked(false)
            specialCheck.setChecked(true)
        }
        if (invoiceFlag == 3) {
            normalCheck.setChecked(true)
            specialCheck.setChecked(true)
        }
    }

    private fun initView() {
        setTitle(resources.getString(R.string.invoiceType))
        normalInvoiceLayout!!.setOnClickListener(this)
        specialInvoiceLayout!!.setOnClickListener(this)
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        baseActionBarView!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        setBackDrawable(R.mipmap.login_back_button)
        doneTvView!!.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        doneTvView!!.visibility = View.VISIBLE
        doneTvView!!.text = getString(R.string.complate)
        // Tapping done is the path that builds the flag from the checkboxes and returns it.
        doneTvView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkData()
            }
        })
    }

    // The checks run in order, and a later match overwrites an earlier one. With both boxes
    // checked the flag becomes 1, then 2, then 3, so the both-checked test must stay last.
    private fun checkData() {
        if (!normalCheck.isChecked && !specialCheck.isChecked) {
            invoiceFlag = 0
        }
        if (normalCheck.isChecked) {
            invoiceFlag = 1
        }
        if (specialCheck.isChecked) {
            invoiceFlag = 2
        }
        if (normalCheck.isChecked && specialCheck.isChecked) {
            invoiceFlag = 3
        }
        val intent = Intent()
        val bundle = Bundle()
        bundle.putInt(SetInvoiceActivity.INVOICE_FLAG, invoiceFlag)
        intent.putExtras(bundle)
        // The caller reads the flag from the extras under the same INVOICE_FLAG key and receives
        // 201 as the result code.
        setResult(201, intent)
        finish()
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            // Tapping anywhere on a row toggles its checkbox, so both types can be on at once.
            R.id.normalInvoiceLayout -> normalCheck!!.setChecked(!normalCheck!!.isChecked)
            R.id.specialInvoiceLayout -> specialCheck!!.setChecked(!specialCheck!!.isChecked)
        }
    }
}
