/*
 * Shows the user's bound bank card and starts the unbind step through PayPasswordActivity. On
 * creation it asks the presenter for the card list, and setBankCardList fills in the bank name,
 * card tail, holder name and ID number. Tapping the title bar's done button opens a one-item
 * selector. Picking that item starts PayPasswordActivity with request code 201. When that activity
 * returns RESULT_OK for 201, this screen passes RESULT_OK to its own caller and finishes.
 */
package com.cynelio.meetingshare.mine.wallet.bankcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.SelectorDialog

class UnBindCardActivity : BaseActivity<BankCardPresenter>(), BankCardContact.view {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unbind_bankcard)
        initView()
        initData()

    }


    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("解绑银行卡")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        // The shared title bar's done text view doubles as the unbind button; each access asserts
        // that getDoneTvView is non-null.
        doneTvView!!.visibility = View.VISIBLE
        doneTvView!!.text = "解绑"
        doneTvView!!.setTextColor(ContextCompat.getColor(this, R.color.color_black))
        doneTvView!!.setOnClickListener { showJiebangDialog() }

    }

    /**
     * This is the only data this screen loads; the answer arrives in setBankCardList.
     */
    private fun initData() {
        presenter!!.getBankCardList()
    }

    override fun initPresenter(): BankCardPresenter {
        return BankCardPresenter(this)
    }


    /**
     * Only bean.result is read, so one card is shown. The tail is taken with substring(length - 4,
     * length); for example, a 16-digit number gives substring(12, 16).
     */
    override fun setBankCardList(bean: BindBankListBean) {
        findViewById<TextView>(R.id.bankNameTv).text = bean.result.bankName
        // show only the last four digits of the card number
        findViewById<TextView>(R.id.bankCardNumTv).text = bean.result.bankNumber.substring(bean.result.bankNumber.length - 4, bean.result.bankNumber.length)
        findViewById<TextView>(R.id.bindCardPersonTv).text = bean.result.idUserName
        findViewById<TextView>(R.id.bindCardIdTv).text = bean.result.idCard
    }

    override fun setAddressInfo(data: String, version: Int) {
    }

    override fun verifyCodeSuccess() {
    }

    override fun getBankBindResult(bean: BindBankCardBean) {
    }

    override fun setAddressCacheInfo() {
    }

    override fun getPayPwdResult(bean: BindBankCardBean) {
    }

    override fun getVerifyPayPwd(bean: BindBankCardBean) {
    }

    override fun getWithDrawResult(bean: BindBankCardBean) {
    }


    override fun getUnbindCard(bean: BindBankCardBean) {

    }

    private fun showJiebangDialog() {
        SelectorDialog.Builder(this@UnBindCardActivity)
                .addItem(1, "解除绑定")
                .setCancelable(true)
                .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                    override fun onSelected(id: Int, text: String) {
                        if (id == 1) {

                            // Request code 201 must match the branch in onActivityResult. Id 1 is
                            // the only item added to the dialog.
                            startActivityForResult(Intent(this@UnBindCardActivity, PayPasswordActivity::class.java), 201)
                        }
                    }
                })
                .build()
                .show()
    }

    /**
     * Other request codes and any result other than RESULT_OK leave this screen open with the card
     * still displayed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            201 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }

    }
}
