/*
 * Displays a read-only summary of invoice details in a centered dialog sized to 80% of the screen,
 * and reports a submit tap to a registered listener. The layout is set in init before the window
 * is sized and the buttons are wired, so every setter can look up its views right after
 * construction. Each setter either fills one row's text or hides the whole row when given an empty
 * string, and returns the dialog so calls can be chained before show(). Cancel closes the dialog
 * itself, while submit leaves closing to the listener.
 */
package com.cynelio.meetingshare.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.cynelio.meetingshare.R

// 发票Dialog
class InvoiceDialog(activity: Activity): Dialog(activity, R.style.TransationDialog) {

    init {
        // Must come first: initClick and every setter use findViewById, which finds none of these
        // views until the content is set.
        setContentView(R.layout.dialog_invoiced_layout)

        initWindow()
        initClick()
    }

    /**
     * Takes both dimensions from the display's pixel size and truncates toward zero; a 1080 x 1920
     * display gives an 864 x 1536 window.
     */
    private fun initWindow() {
        window.setGravity(Gravity.CENTER)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val layoutParams = window.attributes
        layoutParams.width = (displayMetrics.widthPixels * 0.8).toInt()
        layoutParams.height = (displayMetrics.heightPixels * 0.8).toInt()
        // Assigning the edited attributes back is what applies the new size to the window.
        window.attributes = layoutParams
    }

    /**
     * 发票类型
     * @param invoiceType
     * @return
     */
    fun setInvoiceType(invoiceType: Int): InvoiceDialog {
        // Values 0 and 1 both set the first label; any other value, including negatives, sets the
        // second.
        if(invoiceType == 0) {
            // 增值税普通发票
            findViewById<TextView>(R.id.invoiceDlTypeTv).text = "增值税普通发票"
        } else if(invoiceType == 1) {
            findViewById<TextView>(R.id.invoiceDlTypeTv).text = "增值税普通发票"
        } else {
            // 增值税专用发票
            findViewById<TextView>(R.id.invoiceDlTypeTv).text = "增值税专用发票"
        }
        return this
    }

    /**
     * 抬头类型
     * @param invoiceType
     * @return
     */
    fun setTitleType(invoiceType: Int): InvoiceDialog {

        // Only 1 selects the first label; 0 and every other value select the second.
        if(invoiceType == 1) {
            // 个人/非企业单位
            findViewById<TextView>(R.id.titleDlTypeTv).text = "个人/非企业单位"
        } else {
            // 企业单位
            findViewById<TextView>(R.id.titleDlTypeTv).text = "企业单位"
        }
        return this
    }

    /**
     * 设置发票抬头
     * @param title
     * @return
     */
    fun setTitle(title: String): InvoiceDialog {
        // An empty title hides the whole row rather than showing a blank value. A later non-empty
        // call makes the row visible again, so the same dialog can be refilled and shown again.
        if(TextUtils.isEmpty(title)) {
            findViewById<LinearLayout>(R.id.invoiceDlTitleLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.invoiceDlTitleLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.invoiceDlTitleTv).text = title
        }
        return this
    }

    /**
     * 设置发票税号
     * @param invoiceTax
     * @return
     */
    fun setInvoiceTax(invoiceTax: String): InvoiceDialog {
        // Same hide-on-empty rule as setTitle, applied to the tax number row; the remaining
        // setters follow it too.
        if(TextUtils.isEmpty(invoiceTax)) {
            findViewById<LinearLayout>(R.id.invoiceDlTaxLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.invoiceDlTaxLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.invoiceDlTaxTv).text = invoiceTax
        }
        return this
    }

    /**
     * 设置公司地址
     * @param companyAddr
     * @return
     */
    fun setCompanyAddr(companyAddr: String): InvoiceDialog {
        if(TextUtils.isEmpty(companyAddr)) {
            findViewById<LinearLayout>(R.id.companyAddrDlLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.companyAddrDlLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.companyAddrDlTv).text = companyAddr
        }
        return this
    }

    /**
     * 设置公司电话
     * @param companyTel
     * @return
     */
    fun setCompanyTel(companyTel: String): InvoiceDialog {
        if(TextUtils.isEmpty(companyTel)) {
            findViewById<LinearLayout>(R.id.companyTelDlLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.companyTelDlLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.companyTelDlTv).text = companyTel
        }
        return this
    }

    /**
     * 设置开户银行
     * @param bankName
     * @return
     */
    fun setBankName(bankName: String): InvoiceDialog {
        if(TextUtils.isEmpty(bankName)) {
            findViewById<LinearLayout>(R.id.bankNameDlLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.bankNameDlLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.bankNameDlTv).text = bankName
        }
        return this
    }

    /**
     * 设置银行账号
     * @param bankCard
     * @return
     */
    fun setBankCard(bankCard: String): InvoiceDialog {
        if(TextUtils.isEmpty(bankCard)) {
            findViewById<LinearLayout>(R.id.bankCardDlLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.bankCardDlLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.bankCardDlTv).text = bankCard
        }
        return this
    }

    /**
     * 设置发票金额
     * @param invoiceMoney
     * @return
     */
    fun setInvoiceMoney(invoiceMoney: String): InvoiceDialog {
        if(TextUtils.isEmpty(invoiceMoney)) {
            findViewById<LinearLayout>(R.id.invoiceMoneyDlLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.invoiceMoneyDlLayout).visibility = View.VISIBLE
            // The amount is shown with the yuan sign prefixed exactly as given, with no formatting
            // or checking, so "88.5" appears as "¥88.5".
            findViewById<TextView>(R.id.invoiceMoneyDlTv).text = "¥" + invoiceMoney
        }
        return this
    }

    /**
     * 设置发票额外信息
     * @param invoiceMoreInfo
     * @return
     */
    fun setInvoiceMoreInfo(invoiceMoreInfo: String): InvoiceDialog {
        if(TextUtils.isEmpty(invoiceMoreInfo)) {
            findViewById<LinearLayout>(R.id.invoiceMoreInfoLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.invoiceMoreInfoLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.invoiceMoreInfoDlTv).text = invoiceMoreInfo
        }
        return this
    }

    /**
     * 收件人真实姓名
     * @param realName
     * @return
     */
    fun setRealName(realName: String): InvoiceDialog {
        // The recipient rows from here on use the same hide-on-empty rule as the invoice rows
        // above.
        if(TextUtils.isEmpty(realName)) {
            findViewById<LinearLayout>(R.id.realNameDlLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.realNameDlLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.realNameDlTv).text = realName
        }
        return this
    }

    /**
     * 联系电话
     * @param realTel
     * @return
     */
    fun setRealTel(realTel: String): InvoiceDialog {
        if(TextUtils.isEmpty(realTel)) {
            findViewById<LinearLayout>(R.id.realTelDlLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.realTelDlLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.realTelDlTv).text = realTel
        }
        return this
    }

    /**
     * 详细地址
     * @param detailAddr
     * @return
     */
    fun setAddrDetail(detailAddr: String): InvoiceDialog {
        if(TextUtils.isEmpty(detailAddr)) {
            findViewById<LinearLayout>(R.id.detailAddrDlLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.detailAddrDlLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.detailAddrDlTv).text = detailAddr
        }
        return this
    }

    /**
     * 邮箱
     * @param email
     * @return
     */
    fun setEmail(email: String): InvoiceDialog {
        // Last of the chained setters; like the others it can be called before or after show(),
        // because the views exist from init onward.
        if(TextUtils.isEmpty(email)) {
            findViewById<LinearLayout>(R.id.emailDlLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.emailDlLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.emailDlTv).text = email
        }
        return this
    }

    /**
     * Cancel dismisses directly. Submit only notifies the listener and leaves the dialog open, so
     * the listener decides when to close it; with no listener set, submit does nothing.
     */
    private fun initClick() {
        findViewById<TextView>(R.id.cancelInvoiceDlTv).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.submitInvoiceDlTv).setOnClickListener {
            if(clickListener != null) clickListener!!.clickSubmit()
        }

    }

    /**
     * Optional, and checked for null before each call, so the dialog can be shown without one.
     */
    private var clickListener: ClickSubmitListener? = null

    fun setClickSubmitListener(clickSubmitListener: ClickSubmitListener) {
        this.clickListener = clickSubmitListener
    }

    /**
     * Fired on every submit tap with no arguments, including repeated taps while the dialog stays
     * open.
     */
    interface ClickSubmitListener {
        fun clickSubmit()
    }
}
