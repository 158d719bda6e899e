/*
 * Lets the user withdraw wallet balance to a bound bank card and routes the outcome. The balance
 * comes from the launching intent, and the card is requested from BankCardPresenter;
 * setBankCardList later stores the bank name that getServiceChange uses for the fee. A text
 * watcher checks each typed amount, keeps the last accepted amount and its fee, and enables the
 * submit view. Submitting opens a password dialog whose callback calls withDraw; getWithDrawResult
 * then opens either the success screen or an error dialog. If the user types before the card
 * arrives, the fee is figured again once the bank name is stored.
 */
package com.cynelio.meetingshare.mine.wallet.bankcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.action.ticket.add.MoneyTextWatcher
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.dialog.WithDrawDialog
import com.cynelio.meetingshare.widget.dialog.WithDrawErrorDialog

class CashWithdrawActivity : BaseActivity<BankCardPresenter>(), BankCardContact.view {
    /**
     * Withdrawable balance, read once from the USER_MONEY extra; it is the last bound the amount
     * watcher checks, after the fixed minimum and maximum.
     */
    private var useMoney = 0.0
    /**
     * Only the accepting branch of the amount watcher writes this field, and it and
     * setBankCardList write inputSerChangeMoney, so while the button is disabled they keep the
     * last accepted amount and its fee.
     */
    var withDrawMoney = 0.0
    private var bankName: String = ""
    private var bankCardInfo: String = ""
    var inputSerChangeMoney: Double = 0.0
    /**
     * Net amount shown in the confirm dialog and passed to the success screen: the requested
     * amount minus the fee.
     */
    var realWdCash: Double = 0.0
    var withDrawDialog: WithDrawDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_wallet_withdraw)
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
        // If the extra is absent the balance is 0.0, so every amount from 100 to 20000 fails the
        // balance check.
        useMoney = intent.getDoubleExtra("USER_MONEY", 0.0)
        val balanceTv = findViewById<TextView>(R.id.balanceTv)
        balanceTv.text = "(可提现¥" + useMoney + ")"

        // The card arrives later through setBankCardList, which fills bankName and bankCardInfo.
        presenter!!.getBankCardList()
    }

    private fun initClick() {
        findViewById<EditText>(R.id.cashNumEt).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val cashNumEt = findViewById<EditText>(R.id.cashNumEt)
                cashNumEt.isCursorVisible = true
            }
            // Returning false lets the EditText still handle the touch as usual; the listener only
            // turns the cursor back on.
            false
        }

        findViewById<EditText>(R.id.cashNumEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val textStr = s.toString()
                var decimalMoney = 0.0
                // Empty or unparseable text leaves 0.0, which lands in the below-minimum branch
                // and disables submit.
                try {
                    decimalMoney = textStr.toDouble()
                } catch (e: Exception) {
                }

                // Checks run in a fixed order: minimum 100, then maximum 20000, then balance. For
                // example, 150 against a balance of 120 passes the first two and is rejected by
                // the balance check.
                if (decimalMoney < 100) {
                    findViewById<TextView>(R.id.withDrawOprTipTv).setTextColor(ContextCompat.getColor(this@CashWithdrawActivity, R.color.color_B22128))
                    findViewById<TextView>(R.id.withDrawOprTipTv).text = "最小提现金额¥100.00"
                    findViewById<TextView>(R.id.withDrawTv).isEnabled = false
                    findViewById<TextView>(R.id.withDrawTv).setBackgroundColor(ContextCompat.getColor(this@CashWithdrawActivity, R.color.colorDDD))
                } else if (decimalMoney > 20000) {
                    findViewById<TextView>(R.id.withDrawOprTipTv).setTextColor(ContextCompat.getColor(this@CashWithdrawActivity, R.color.color_B22128))
                    findViewById<TextView>(R.id.withDrawOprTipTv).text = "单笔可提现金额¥20000.00"
                    findViewById<TextView>(R.id.withDrawTv).isEnabled = false
                    findViewById<TextView>(R.id.withDrawTv).setBackgroundColor(ContextCompat.getColor(this@CashWithdrawActivity, R.color.colorDDD))
                } else if (decimalMoney > useMoney) {
                    findViewById<TextView>(R.id.withDrawOprTipTv).setTextColor(ContextCompat.getColor(this@CashWithdrawActivity, R.color.color_B22128))
                    findViewById<TextView>(R.id.withDrawOprTipTv).text = "输入金额超过可提现金额"
                    findViewById<TextView>(R.id.withDrawTv).isEnabled = false
                    findViewById<TextView>(R.id.withDrawTv).setBackgroundColor(ContextCompat.getColor(this@CashWithdrawActivity, R.color.colorDDD))
                } else {
                    // Accepted amount; for example, 5000 at a bank that is not exempt gives a fee
                    // of 5000 × 0.008 + 5 = 45.
                    withDrawMoney = decimalMoney
                    inputSerChangeMoney = getServiceChange(decimalMoney)
                    findViewById<TextView>(R.id.withDrawOprTipTv).setTextColor(ContextCompat.getColor(this@CashWithdrawActivity, R.color.colorB2))
                    findViewById<TextView>(R.id.withDrawOprTipTv).text = "额外扣除手续费¥$inputSerChangeMoney"
                    findViewById<TextView>(R.id.withDrawTv).isEnabled = true
                    findViewById<TextView>(R.id.withDrawTv).setBackgroundColor(ContextCompat.getColor(this@CashWithdrawActivity, R.color.color_1FA2FF))
                }
            }
        })
        findViewById<TextView>(R.id.withDrawTv).setOnClickListener {
            // For example, 5000 − 45 = 4955 is shown in the confirm dialog as the amount received.
            realWdCash = withDrawMoney - inputSerChangeMoney
            withDrawDialog = WithDrawDialog(this@CashWithdrawActivity)
                    .setWdCash(realWdCash)
                    .setwdServiceCash(inputSerChangeMoney)
                    .setIgetWdPwdListener(object : WithDrawDialog.IgetWdPwd {
                        override fun getPwd(pwd: String) {
                            // The dialog hands back the entered pay password, which goes straight
                            // into the withdrawal request.
                            withDraw(pwd)
                        }
                    })
            withDrawDialog!!.show()
        }
        // A second watcher, MoneyTextWatcher with setDigits(2), is registered on the same field
        // after the validating watcher.
        findViewById<EditText>(R.id.cashNumEt).addTextChangedListener(MoneyTextWatcher(findViewById(R.id.cashNumEt)).setDigits(2))
    }

    internal fun withDraw(pwd: String) {
        val paramMap = HashMap<String, Any>()
        // The request carries the gross amount the user typed, not the net realWdCash.
        paramMap["money"] = withDrawMoney
        paramMap["payPassword"] = pwd
        presenter!!.withdraw(JSONObject.toJSONString(paramMap))
    }

    private fun getServiceChange(money: Double): Double {
        // A bank name equal to this literal pays only 0.8%. Other banks add 5 below 10000 and 10
        // from 10000 up, so 15000 gives 120 + 10 = 130. The sum is passed through
        // Utils.doubleForString and parsed back to a Double.
        val serviceChange = if (bankName == "上海市招商银行") {
            money * 0.008
        } else if (money < 10000) {
            money * 0.008 + 5
        } else {
            money * 0.008 + 10
        }
        val formatCash = Utils.doubleForString(serviceChange)
        return formatCash.toDouble()
    }

    override fun initPresenter(): BankCardPresenter {
        return BankCardPresenter(this)
    }

    override fun setBankCardList(bean: BindBankListBean) {
        val bankNumber = bean.result!!.bankNumber
        bankName = bean.result!!.bankName!!
        if (withDrawMoney > 0) {
            inputSerChangeMoney = getServiceChange(withDrawMoney)
            if (findViewById<TextView>(R.id.withDrawTv).isEnabled) {
                findViewById<TextView>(R.id.withDrawOprTipTv).text = "额外扣除手续费¥$inputSerChangeMoney"
            }
        }
        // The card number must have at least four characters for the substring. The label is the
        // bank name followed by "**(" and the last four digits and ")".
        bankCardInfo = bean.result!!.bankName + "**(" + bankNumber!!.substring(bankNumber.length - 4, bankNumber.length) + ")"
        findViewById<TextView>(R.id.bankCardInfoTv).text = bankCardInfo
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

    /**
     * Either way the password dialog is closed first, so this needs withDrawDialog to have been
     * created by a submit click.
     */
    override fun getWithDrawResult(bean: BindBankCardBean) {
        if (bean.isSuccess) {
            if (withDrawDialog!!.isShowing) {
                withDrawDialog!!.dismiss()
            }
            // Request code 211; the extras carry the card label, the net amount and the fee for
            // the success screen to show.
            startActivityForResult(Intent(this, CashWithdrawSucActivity::class.java)
                    .putExtra("BANKCARD_INFO", bankCardInfo)
                    .putExtra("REAL_CASH", realWdCash)
                    .putExtra("EXTRA_CASH", inputSerChangeMoney), 211)
        } else {
            if (withDrawDialog!!.isShowing) {
                withDrawDialog!!.dismiss()
            }
            // On failure the server message is shown twice, once as a toast and once as the error
            // dialog's title.
            ToastUtils.show(bean.msg)
            WithDrawErrorDialog(this)
                    .setWdErrTitle(bean.msg)
                    .setClickDoneListener(object : WithDrawErrorDialog.ClickDoneListener {
                        override fun forgetPwd() {
                            // Request code 212; returning from password recovery also closes this
                            // screen through onActivityResult.
                            startActivityForResult(Intent(applicationContext,
                                    ForgetPwdVerifyActivity::class.java), 212)
                        }

                        // Choosing to retry does nothing here, so the user can submit again from
                        // this screen.
                        override fun tryPwd() {

                        }
                    })
                    .show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes, and any result code, end here: this screen reports RESULT_OK to its
        // caller and closes.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getUnbindCard(bean: BindBankCardBean) {
    }
}
