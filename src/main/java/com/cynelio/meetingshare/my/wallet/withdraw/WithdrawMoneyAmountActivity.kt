/*
 * Lets the user move part of a wallet balance to a bound bank card. It checks the typed amount as
 * they type, then walks them through payment-password checks before sending the withdrawal.
 * checkIntent stores the usable balance, onCreate builds the views and fetches the card, and each
 * edit runs checkErrorHint, which turns the button on or off. A click asks the server whether a
 * payment password exists, then opens either the password dialog or PayManagerActivity; a matching
 * password leads to withdrawMoney, which opens the success screen and finishes. canDrawMoney,
 * isSameCity and pwDialog are shared by all these callbacks.
 */
package com.cynelio.meetingshare.my.wallet.withdraw

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.app.BaseActivity
import com.cynelio.meetingshare.app.Url
import com.cynelio.meetingshare.event.SetPwSuccessEvent
import com.cynelio.meetingshare.http.BaseRequest
import com.cynelio.meetingshare.http.ResponseInterface
import com.cynelio.meetingshare.my.wallet.PayManagerActivity
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.utils.TextFormat
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.dialog.PwPayFailSucessDialog
import com.cynelio.meetingshare.widget.ktdialog.PaymentVerifyPwDialog

import java.math.BigDecimal

class WithdrawMoneyAmountActivity : BaseActivity(),View.OnClickListener{

    companion object {
        /**
         * Intent extra key for the usable balance as a double; checkIntent reads it with a default
         * of 0.00.
         */
        const val PARAM_USABLE_MONEY_DOUBLE = "useMoney"
    }

    /**
     * Usable balance from the intent; it caps what may be typed and picks between the 20000.00 and
     * 100.00 hint branches.
     */
    private var canDrawMoney = 0.00
    private var bankNumber = ""
    private var bankName = ""
    private var subNum = ""
    /**
     * Set from the card response; every fee calculation passes whether it equals 0 to
     * CommonUtils.withdrawAccount.
     */
    var isSameCity = 0

    private var bankNameView: TextView? = null
    private var bankNumberView: TextView? = null
    private var withDrawMoneyNum: TextView? = null
    var withdrawMoneyView: EditText? = null
    private var withdrawBtnView: TextView? = null
    private var withdrawErrorView: TextView? = null
    /**
     * Kept in a field so the verification callbacks can dismiss it; each entry path replaces it
     * with a new instance.
     */
    var pwDialog: PaymentVerifyPwDialog? = null

    override fun onCreate(savedInstanceState: Bundle?,flag:Boolean) {
        super.onCreate(savedInstanceState,flag)
        setContentView(R.layout.activity_withdraw_amount)
        initView()
        getBinCardInfoFromServer()
    }

    /**
     * Posts the stored token (the "enterkey" preference, empty if absent) and reads bankNumber,
     * bankName and isSameCity from the JSON reply before showing them. A failed request is
     * ignored, so the card labels stay unset and isSameCity stays 0.
     */
    private fun getBinCardInfoFromServer() {
        val params = HashMap<String, Any>()
        params["token"] = SharedPreferencesUtil.getString(applicationContext, "enterkey", "")
        BaseRequest(Url.BINDING_BANK_LIST, Gson().toJson(params)).post(object :ResponseInterface{
            override fun onResponseSuccess(response: String?, count: Int) {
                val parseObject = JSON.parseObject(response)
                parseObject?.let { obj ->
                    bankNumber = obj.getString("bankNumber")
                    val length = bankNumber.length
                    // only the card number's tail after the first ten digits is shown
                    subNum = bankNumber.substring(10, length)
                    bankName = obj.getString("bankName")
                    isSameCity = obj.getInteger("isSameCity")
                    bindInfo()
                }
            }

            override fun onResponseFail(success: Boolean, errorInf: String?) {

            }
        })
    }

    /**
     * Fills the card labels; the number label shows only subNum, and the balance line shows
     * canDrawMoney formatted through TextFormat.formatMoney.
     */
    private fun bindInfo() {
        bankNameView?.text = bankName
        bankNumberView?.text = getString(R.string.bankNum,subNum)
        withDrawMoneyNum?.text = getString(R.string.withdraw_money_num,TextFormat.formatMoney(canDrawMoney))
    }

    private fun initView() {
        setTitle(getString(R.string.withdraw))
        bankNameView = findViewById(R.id.bank_name_view) as TextView
        bankNumberView = findViewById(R.id.bank_car_num) as TextView
        withDrawMoneyNum = findViewById(R.id.withdraw_money) as TextView
        withdrawMoneyView = findViewById(R.id.recharge_enter) as EditText
        withdrawBtnView = findViewById(R.id.withdraw_btn) as TextView
        withdrawBtnView?.setOnClickListener(this)
        withdrawErrorView = findViewById(R.id.withdraw_error_hint) as TextView
        // This hint depends on canDrawMoney already holding the intent value; at the default 0.00
        // the 100.00 minimum hint is shown.
        if (canDrawMoney > 20000.00) {
            withdrawErrorView?.text = getString(R.string.available_amount,"20000.00")
        } else {
            withdrawErrorView?.text = getString(R.string.available_withdraw_amount,"100.00")
        }
        withdrawMoneyView?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Re-checks on every keystroke, so the button state always reflects the current text.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                checkErrorHint(p0.toString())
            }

        })
    }

    /**
     * Disables the button unless the amount is at least 100 and no more than the lower of 20000
     * and the balance. Example: with a balance of 30000, typing 25000 is too high and 50 too low,
     * while 500 enables the button and shows the fee. With a balance of 800, typing 900 exceeds
     * the balance.
     */
    private fun checkErrorHint(amount: String) {
        if (amount.isNotEmpty()) {
            // Any leading zero or dot is rejected before parsing, so "0.5", "05" and ".5" all
            // count as input errors.
            if (amount.startsWith("0") || amount.startsWith(".")) {
                withdrawErrorView?.text = getString(R.string.input_amount_error)
                withdrawErrorView?.setTextColor(Color.RED)
                withdrawBtnView?.isEnabled = false
            } else {
                // Above a 20000 balance the limit checked is 20000 itself, not the balance.
                if (canDrawMoney > 20000.00) {
                    if (amount.toDouble() > 20000.00) {
                        withdrawErrorView?.text = getString(R.string.amount_greater_than_withdraw)
                        withdrawErrorView?.setTextColor(Color.RED)
                        withdrawBtnView?.isEnabled = false
                    } else {
                        if (amount.toDouble() < 100) {
                            withdrawBtnView?.isEnabled = false
                            withdrawErrorView?.text = getString(R.string.available_amount,"20000.00")
                            withdrawErrorView?.setTextColor(Color.RED)
                        } else {
                            withdrawBtnView?.isEnabled = true
                            // The fee is worked out from the field's own text, which here is the
                            // same value as amount.
                            withdrawErrorView?.text = getString(R.string.extra_cost,TextFormat.formatMoney(CommonUtils.withdrawAccount(isSameCity == 0,withdrawMoneyView?.text.toString().toDouble())))
                            withdrawErrorView?.setTextColor(ContextCompat.getColor(applicationContext,R.color.graytextcolor))
                        }
                    }
                } else {
                    if (amount.toDouble() > canDrawMoney) {
                        withdrawErrorView?.text = getString(R.string.amount_greater_than_withdraw)
                        withdrawErrorView?.setTextColor(Color.RED)
                        withdrawBtnView?.isEnabled = false
                    } else {
                        if (amount.toDouble() < 100) {
                            withdrawBtnView?.isEnabled = false
                            withdrawErrorView?.text = getString(R.string.available_withdraw_amount,"100.00")
                            withdrawErrorView?.setTextColor(Color.RED)
                        } else {
                            withdrawBtnView?.isEnabled = true
                            withdrawErrorView?.text = getString(R.string.extra_cost,TextFormat.formatMoney(CommonUtils.withdrawAccount(isSameCity == 0,withdrawMoneyView?.text.toString().toDouble())))
                            withdrawErrorView?.setTextColor(ContextCompat.getColor(applicationContext,R.color.graytextcolor))
                        }
                    }
                }
            }
        } else {
            withdrawErrorView?.text = getString(R.string.available_withdraw_amount,"100.00")
            withdrawErrorView?.setTextColor(ContextCompat.getColor(applicationContext,R.color.graytextcolor))
            withdrawBtnView?.isEnabled = false
        }
    }

    override fun onClick(p0: View?) {
        checkData()
    }

    /**
     * Shows a toast for amounts under 100 but carries on regardless and asks the server whether a
     * payment password is set. Status 1 opens the password dialog; any other status opens
     * PayManagerActivity with request code 1.
     */
    private fun checkData() {
        val money = withdrawMoneyView?.text.toString().toDouble()
        if (money < 100) {
            ToastUtils.show(getString(R.string.min_amount_hint))
        }
        val params = HashMap<String, Any>()
        params["token"] = SharedPreferencesUtil.getString(applicationContext, "enterkey", "")
        BaseRequest(Url.CHECK_PAY_PW, Gson().toJson(params)).post(object : ResponseInterface {
            override fun onResponseSuccess(response: String?, count: Int) {
                val jsonObject = JSON.parseObject(response)
                jsonObject?.let {
                    val status = jsonObject.getInteger("status")
                    if (status == 1) {
                        // The dialog gets a title, the amount to withdraw and a fee line;
                        // onActivityResult, initDialog and onEventMainThread build the same dialog
                        // the same way.
                        pwDialog = PaymentVerifyPwDialog(this@WithdrawMoneyAmountActivity,getString(R.string.money_in_time)
                                ,withdrawMoneyView?.text.toString().toDouble(),getString(R.string.deduct_free, TextFormat.formatMoney(CommonUtils.withdrawAccount(isSameCity == 0,withdrawMoneyView?.text.toString().toDouble()))))
                        pwDialog?.setOnInputSuccessListener(object :PaymentVerifyPwDialog.OnInputSuccessListener{
                            override fun inputSuccess(pwd: String?) {
                                verifyPayPassword(pwd)
                            }
                        })
                        pwDialog?.show()
                    } else {
                        startActivityForResult(Intent(this@WithdrawMoneyAmountActivity, PayManagerActivity::class.java), 1)
                    }
                }
            }

            override fun onResponseFail(success: Boolean, errorInf: String?) {

            }

        })
    }

    /**
     * Only the result code is checked: when PayManagerActivity (or any other started activity)
     * returns 200, the password dialog opens for the amount still in the field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 200) {
            pwDialog = PaymentVerifyPwDialog(this,getString(R.string.money_in_time)
                    ,withdrawMoneyView?.text.toString().toDouble(),getString(R.string.deduct_free, TextFormat.formatMoney(CommonUtils.withdrawAccount(isSameCity == 0,withdrawMoneyView?.text.toString().toDouble()))))
            pwDialog?.setOnInputSuccessListener(object : PaymentVerifyPwDialog.OnInputSuccessListener{
                override fun inputSuccess(pwd: String?) {
                    verifyPayPassword(pwd)
                }

            })
            pwDialog?.show()
        }
    }

    /**
     * Sends the token and the entered password, the latter under the key "newloginpassword". A
     * match starts the withdrawal and then closes the dialog. A failed request closes the dialog
     * and offers a retry. Any other successful reply leaves the dialog open.
     */
    fun verifyPayPassword(pwd: String?) {
        val params = HashMap<String, Any?>()
        params["token"] = SharedPreferencesUtil.getString(this, "enterkey", "")
        // The cast throws if the dialog hands back null.
        params["newloginpassword"] = pwd as String
        BaseRequest(Url.VERIFY_PAY_PW, Gson().toJson(params)).post(object : ResponseInterface {
            override fun onResponseSuccess(response: String?, count: Int) {
                // the server answers with this exact message when the password matches
                if ("验证正确!" == response) {
                    withdrawMoney(pwd)
                    pwDialog?.dismiss()
                }
            }

            override fun onResponseFail(success: Boolean, errorInf: String?) {
                pwDialog?.dismiss()
                initDialog()
            }

        })
    }

    /**
     * Shown after a failed password check: "pay again" builds a fresh verification dialog, "forget
     * password" opens VerifyPhonePayPwActivity, and other types do nothing.
     */
    private fun initDialog() {
        val dialog = PwPayFailSucessDialog(this)
        dialog.setOnItemClickListener(object : PwPayFailSucessDialog.OnItemClickListener {
            override fun itemClick(type: PwPayFailSucessDialog.Type?) {
                when (type) {
                    PwPayFailSucessDialog.Type.TYPE_PAY_AGAIN-> {
                        pwDialog = PaymentVerifyPwDialog(this@WithdrawMoneyAmountActivity,getString(R.string.money_in_time)
                                ,withdrawMoneyView?.text.toString().toDouble(),getString(R.string.deduct_free, TextFormat.formatMoney(CommonUtils.withdrawAccount(isSameCity == 0,withdrawMoneyView?.text.toString().toDouble()))))
                        pwDialog?.setOnInputSuccessListener(object : PaymentVerifyPwDialog.OnInputSuccessListener{
                            override fun inputSuccess(pwd: String?) {
                                verifyPayPassword(pwd)
                            }

                        })
                        pwDialog?.show()
                    }
                    PwPayFailSucessDialog.Type.TYPE_FORGET_PW -> {
                        startActivity(Intent(this@WithdrawMoneyAmountActivity, VerifyPhonePayPwActivity::class.java))
                    }
                    else -> {}
                }
            }
        })
        dialog.show()
    }

    /**
     * Sends the withdrawal with the token, the password and the amount, then opens the success
     * screen with the card text, the fee and the net amount.
     */
    private fun withdrawMoney(pwd: String?) {
        val params = HashMap<String, Any>()
        params["token"] = SharedPreferencesUtil.getString(applicationContext, "enterkey", "")
        // The amount is formatted first and then parsed into a BigDecimal, so the request carries
        // the decimal written by formatMoney rather than the raw double.
        val format = TextFormat.formatMoney(withdrawMoneyView?.text.toString().toDouble())
        params["money"] = BigDecimal(format)
        params["payPassword"] = pwd!!
        BaseRequest(Url.WITHDRAW, Gson().toJson(params)).post(object : ResponseInterface {
            override fun onResponseSuccess(response: String?, count: Int) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hides the keyboard before leaving; currentFocus must not be null here or the !!
                // throws.
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 2)
                }
                val intent = Intent(this@WithdrawMoneyAmountActivity, WithdrawMoneySuccessActivity::class.java)
                // account_amount is the typed amount minus the fee; for 500 typed with a fee f it
                // is 500 - f, formatted.
                startActivity(intent.putExtra("card_info", bankNameView?.text.toString() + bankNumberView?.text.toString())
                        .putExtra("free_amount", TextFormat.formatMoney(CommonUtils.withdrawAccount(isSameCity == 0,withdrawMoneyView?.text.toString().toDouble())))
                        .putExtra("account_amount", TextFormat.formatMoney(withdrawMoneyView?.text.toString().toDouble() - CommonUtils.withdrawAccount(isSameCity == 0,withdrawMoneyView?.text.toString().toDouble()))))
                // Finishing removes this screen, so going back from the success screen does not
                // return to a filled form.
                finish()
            }

            override fun onResponseFail(success: Boolean, errorInf: String?) {

            }

        })
    }

    /**
     * Always accepts the intent; a missing extra leaves the balance at 0.00, and then every amount
     * typed counts as too high.
     */
    override fun checkIntent(intent: Intent): Boolean {
        canDrawMoney = intent.getDoubleExtra(PARAM_USABLE_MONEY_DOUBLE, 0.00)
        return true
    }

    /**
     * A SetPwSuccessEvent with door equal to 1 reopens the password dialog so the withdrawal can
     * go on with the amount still typed.
     */
    fun onEventMainThread(event: SetPwSuccessEvent) {
        if (event.door == 1) {
            pwDialog = PaymentVerifyPwDialog(this,getString(R.string.money_in_time)
                    ,withdrawMoneyView?.text.toString().toDouble(),getString(R.string.deduct_free, TextFormat.formatMoney(CommonUtils.withdrawAccount(isSameCity == 0,withdrawMoneyView?.text.toString().toDouble()))))
            pwDialog?.setOnInputSuccessListener(object : PaymentVerifyPwDialog.OnInputSuccessListener{
                override fun inputSuccess(pwd: String?) {
                    verifyPayPassword(pwd)
                }

            })
            pwDialog?.show()
        }
    }
}
