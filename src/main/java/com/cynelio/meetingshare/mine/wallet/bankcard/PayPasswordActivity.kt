/*
 * Checks the pay password before unbinding a bank card, reusing BankCardPresenter and its view
 * contract. Each password reported by the input widget is wrapped in JSON and sent for
 * verification. A success reply triggers unBindCard, and the unbind reply closes the screen with
 * RESULT_OK. A failed check shows the message and clears the input so the user can type again. The
 * contract callbacks this screen does not need are left empty.
 */
package com.cynelio.meetingshare.mine.wallet.bankcard

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.PasswordInputView

import kotlinx.android.synthetic.main.activity_pay_password.*

/**
 * 验证支付密码,成功进行解绑
 */
class PayPasswordActivity : BaseActivity<BankCardPresenter>(), BankCardContact.view {
    override fun initPresenter(): BankCardPresenter {
        return BankCardPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_password)
        initView()
        initClick()
    }

    private fun initClick() {
        payPwdEt.setOnPasswordChangedListener(object : PasswordInputView.onPasswordChangedListener {
            override fun setPasswordChanged() {

            }

            // Each time the widget calls this, the password is sent under the key
            // newLoginPassword.
            override fun passwordChange(pwd: String?) {
                val map = java.util.HashMap<String, Any?>()
                map.put("newLoginPassword", pwd)
                presenter!!.verifyPayPwd(JSON.toJSONString(map))
            }

        })
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("解绑银行卡")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
    }

    override fun verifyCodeSuccess() {
    }


    override fun getBankBindResult(bean: BindBankCardBean) {

    }

    override fun getWithDrawResult(bean: BindBankCardBean) {

    }

    override fun setBankCardList(bean: BindBankListBean) {

    }

    // Verification and unbinding are chained, so only a successful check starts the unbind call.
    override fun getVerifyPayPwd(bean: BindBankCardBean) {
        if (bean.isSuccess) {
            presenter!!.unBindCard()
        } else {
            ToastUtils.showToast(bean.msg)
            // Clearing the field lets the user enter the password again from an empty box.
            payPwdEt.text.clear()
        }
    }

    override fun getPayPwdResult(bean: BindBankCardBean) {

    }

    override fun setAddressInfo(data: String, version: Int) {

    }

    override fun setAddressCacheInfo() {

    }

    // Closes with RESULT_OK on every unbind reply, and the bean's success flag is not read here.
    override fun getUnbindCard(bean: BindBankCardBean) {
        //成功回调
        setResult(Activity.RESULT_OK)
        finish()
    }

}
