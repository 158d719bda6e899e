/*
 * Confirms the user's phone before a pay-password reset. It shows the stored login phone masked
 * and lets the user request a code through GetVerifyCodeImpl. It then posts the phone and the
 * entered code as JSON to the presenter. On success it opens ResetPayPwdActivity for a result, and
 * whatever that screen returns closes this one with RESULT_OK. The phone number read once in
 * initView is shared by both click handlers.
 */
package com.cynelio.meetingshare.mine.wallet.bankcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.login.verifycode.GetVerifyCodeImpl
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils

import kotlinx.android.synthetic.main.act_forget_pwd_verify.*

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 忘记密码验证手机号
 */
class ForgetPwdVerifyActivity : BaseActivity<ForgetPwdVerifyPresenter>(), ForgetPwdVerifyContact.view {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_forget_pwd_verify)
        initView()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("提现")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        // Read once here and captured by both click handlers, so the code request and the verify
        // request always carry the same number.
        val phoneNum = SharedPreferencesUtil.getString(this, AppConst.LOGIN_PHONE, "")

        // Keeps the first three characters and everything from index 7 on, so an 11-digit
        // "12345678901" shows as "123****8901".
        verifyPhoneTv.text = "${phoneNum.substring(0, 3)}****${phoneNum.substring(7, phoneNum.length)}"

        // A new GetVerifyCodeImpl is built on every tap, and its type 2 matches the "type" value
        // sent with the verify request below.
        verifyCodeTv.setOnClickListener {
            //获取验证码
            val verifyCodeImpl = GetVerifyCodeImpl(applicationContext!!, phoneNum, 2)
            verifyCodeImpl.getVerifyCode(verifyCodeTv)
            // Both callbacks show the same grey hint telling the user to wait for the countdown
            // before asking again.
            verifyCodeImpl.setOnPhoneIsExistListener(object : GetVerifyCodeImpl.OnPhoneIsExistListener {
                override fun isExist(isOldUser: Boolean) {
                    login_errorTip.visibility = View.VISIBLE
                    login_errorTip.text = "没收到验证码？倒计时结束后可重新获取"
                    login_errorTip.setTextColor(ContextCompat.getColor(this@ForgetPwdVerifyActivity.applicationContext, R.color.colorAAA))
                }

                override fun isExistMsg(msg: String) {
                    login_errorTip.visibility = View.VISIBLE
                    login_errorTip.text = "没收到验证码？倒计时结束后可重新获取"
                    login_errorTip.setTextColor(ContextCompat.getColor(this@ForgetPwdVerifyActivity.applicationContext, R.color.colorAAA))
                }

            })

        }
        forgetVerifyTv.setOnClickListener {
            val verifyCode = verifyCodeEt.text.toString()
            // An empty code is rejected here, and no request is sent.
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showToast("验证码不能为空")
            } else {
                // The body is a UTF-8 JSON object with loginname, code and type 2.
                val map = java.util.HashMap<String, Any>()
                map.put("loginname", phoneNum)
                map.put("code", verifyCode)
                map.put("type", 2)
                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        JSON.toJSONString(map))
                //验证验证码是否正确
                presenter!!.verifyCodeFromServer(body)
            }
        }


    }

    override fun initPresenter(): ForgetPwdVerifyPresenter {
        return ForgetPwdVerifyPresenter(this)
    }

    /**
     * The reset screen is opened with request code 212, which onActivityResult does not check.
     */
    override fun verifyCodeSuccess() {
        //手机号验证通过,跳转到设置支付密码
        startActivityForResult(Intent(applicationContext, ResetPayPwdActivity::class.java), 212)
    }

    /**
     * Any return from the reset screen, whatever its request or result code, finishes this screen
     * with RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(Activity.RESULT_OK)
        finish()
    }

}
