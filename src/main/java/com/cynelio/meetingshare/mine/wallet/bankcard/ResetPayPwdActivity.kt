/*
 * Collects a new payment password by having the user enter it twice in the same PasswordInputView,
 * then hands it to the presenter. The listener counts completed entries. It stores the first entry
 * and clears the field after half a second, then compares the second entry with the first. On a
 * match the presenter's setPayPwd receives a JSON string, and getPayPwdResult reports RESULT_OK to
 * the launching screen and closes this one. The other view callbacks stay empty because this
 * screen uses only that result.
 */
package com.cynelio.meetingshare.mine.wallet.bankcard

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.PasswordInputView

/**
 * @describe: 修改密码
 */

class ResetPayPwdActivity : BaseActivity<BankCardPresenter>(), BankCardContact.view {
    /**
     * Number of entries received, kept between 1 and 2 once typing starts; after reaching 2 it
     * stays there, so every later entry is checked against the first one.
     */
    private var inputNum = 0
    /**
     * First entry, held until the confirmation entry arrives.
     */
    private var inputStr = ""
    private var inputAgainStr = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_pay_pwd)
        initView()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("设置支付密码")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        val passwordInputView = findViewById<PasswordInputView>(R.id.resetPayPwdEt)
        passwordInputView.setOnPasswordChangedListener(object : PasswordInputView.onPasswordChangedListener {

            override fun setPasswordChanged() {

            }

            // Each call advances inputNum and clamps it. For example, a third call goes 2 → 3 → 2,
            // so it is handled as another confirmation attempt.
            override fun passwordChange(pwd: String?) {
                inputNum++
                if (inputNum > 2) {
                    inputNum = 2
                }
                if (inputNum == 1) {

                    inputStr = pwd!!
                    // clear the field and ask for confirmation after a short delay
                    Handler().postDelayed({
                        val inputView = findViewById<PasswordInputView>(R.id.resetPayPwdEt)
                        inputView!!.text.clear()
                        findViewById<TextView>(R.id.resetPayPwdTv).text = "请再次输入以确认密码"
                    }, 500)
                }
                if (inputNum == 2) {
                    inputAgainStr = pwd!!
                    if (inputStr == inputAgainStr) {
                        // The new password goes under newLoginPassword with an empty
                        // oldLoginPassword, and fastjson turns the map into the string the
                        // presenter sends.
                        val map = HashMap<String, String>()
                        map["newLoginPassword"] = inputAgainStr
                        map["oldLoginPassword"] = ""
                        presenter!!.setPayPwd(JSONObject.toJSONString(map))
                    } else {
                        ToastUtils.show("两次输入的密码不一致")
                    }
                }
            }
        })

    }

    override fun setBankCardList(bean: BindBankListBean) {
    }

    override fun verifyCodeSuccess() {
    }

    override fun setAddressInfo(data: String, version: Int) {
    }

    override fun getBankBindResult(bean: BindBankCardBean) {
    }

    override fun getVerifyPayPwd(bean: BindBankCardBean) {
    }

    override fun getUnbindCard(bean: BindBankCardBean) {
    }

    /**
     * Signals RESULT_OK to the activity that started this one for a result, then closes.
     */
    override fun getPayPwdResult(bean: BindBankCardBean) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getWithDrawResult(bean: BindBankCardBean) {
    }

    override fun setAddressCacheInfo() {
    }

    override fun initPresenter(): BankCardPresenter {
        return BankCardPresenter(this)
    }
}
