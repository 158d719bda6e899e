/*
 * Shows the result of a successful withdrawal from the extras CashWithdrawActivity sends: the card
 * label, the fee and the net amount. A WithDrawSucDialog opens as soon as the data is bound. Both
 * the finish view and the back key set RESULT_OK and close the screen. The caller's
 * onActivityResult then closes the withdraw screen too.
 */
package com.cynelio.meetingshare.mine.wallet.bankcard

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.dialog.WithDrawSucDialog

class CashWithdrawSucActivity : BaseActivity<BankCardPresenter>(), BankCardContact.view {
    private var bankCardInfo: String = ""
    private var wdCashMoney: Double = 0.toDouble()
    private var extraCashMoney: Double = 0.toDouble()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_wallet_withdraw_suc)
        initView()
        initData()
        initClick()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        title = "提现"
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
    }

    private fun initData() {
        // The extra keys must match the ones CashWithdrawActivity sets; a missing double extra
        // falls back to 0.0.
        bankCardInfo = intent.getStringExtra("BANKCARD_INFO")
        wdCashMoney = intent.getDoubleExtra("REAL_CASH", 0.0)
        extraCashMoney = intent.getDoubleExtra("EXTRA_CASH", 0.0)
        findViewById<TextView>(R.id.wdSucCardTv).text = bankCardInfo
        // The fee is shown as its raw Double text, while the net amount goes through
        // Utils.decimalFormat.
        findViewById<TextView>(R.id.wdChangeTv).text = "¥$extraCashMoney"
        findViewById<TextView>(R.id.wdRealMoneyTv).text = "¥" + Utils.decimalFormat(wdCashMoney)

        WithDrawSucDialog(this@CashWithdrawSucActivity).show()
    }

    private fun initClick() {
        findViewById<TextView>(R.id.wdSucFinishTv).setOnClickListener{
            // RESULT_OK is what makes CashWithdrawActivity finish as well.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed() already finishes the activity and hands the result on, so the
        // result is set before it.
        setResult(RESULT_OK)
        super.onBackPressed()
        finish()
    }

    override fun initPresenter(): BankCardPresenter {
        return BankCardPresenter(this)
    }

    /**
     * Nothing is ever requested from the presenter here, so none of these view callbacks have work
     * to do.
     */
    override fun setBankCardList(bean: BindBankListBean) {

    }

    override fun verifyCodeSuccess() {

    }

    override fun setAddressInfo(data: String, version: Int) {

    }

    override fun setAddressCacheInfo() {

    }

    override fun getBankBindResult(bean: BindBankCardBean) {

    }

    override fun getVerifyPayPwd(bean: BindBankCardBean) {

    }

    override fun getPayPwdResult(bean: BindBankCardBean) {

    }

    override fun getWithDrawResult(bean: BindBankCardBean) {

    }

    override fun getUnbindCard(bean: BindBankCardBean) {
    }
}
