/*
 * Collects a new password twice on a screen opened with a phone number and verification code as
 * intent extras, and hands the password to the presenter only when both entries are non-empty and
 * equal. The presenter first submits the change and then logs in with the same credentials. On
 * success it calls changeLoginPwSuccess, which stores the returned session values, hides the
 * keyboard, opens the main screen and closes this one. onCreate calls initIntent before initView
 * registers the click listener, so phoneNum is set before checkData can run.
 */
package com.cynelio.meetingshare.login.forgetpw

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.MainActivity
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.login.bindphone.WxBindPhoneResponseBean
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_set_new_pw.*

import okhttp3.MediaType
import okhttp3.RequestBody

class SetLoginPwActivity : BaseActivity<SetLoginPwContact.presenter>(), SetLoginPwContact.view, View.OnClickListener {
    private var phoneNum: String? = ""
    private var verifyCode: String? = ""
    override fun onClick(v: View?) {
        // Only the confirm button is handled and other ids are ignored; v!! throws if the view is
        // null.
        when (v!!.id) {
            R.id.sureBtnView -> checkData()
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_new_pw)
        initIntent()
        initView()
    }

    private fun initIntent() {
        // getStringExtra returns null when the extra is absent, and checkData's phoneNum!! would
        // then throw.
        phoneNum = intent.getStringExtra(PARAM_LOGIN_NAME_STRING)
        verifyCode = intent.getStringExtra(PARAM_VERIFY_CODE_STRING)
    }

    private fun initView() {
        title = getString(R.string.set_new_pass)
        sureBtnView!!.setOnClickListener(this)
    }

    override fun initPresenter(): SetLoginPwContact.presenter {
        return SetLoginPwPresenter(this)
    }

    /**
     * 校验密码相关信息 并且请求接口
     */
    private fun checkData() {
        // The check is against "", so input made only of spaces counts as filled in.
        if ("" != passwordView.text.toString() && "" != passwordAgainView.text.toString()) {
            if (passwordView.text.toString() == passwordAgainView.text.toString()) {
                val params: MutableMap<String, String> = HashMap()
                params["loginname"] = phoneNum!!
                // The confirmation field is read here, and it equals the first field at this
                // point.
                params["loginpassword"] = passwordAgainView.text.toString()
                // The map is serialized to a JSON object such as
                // {"loginname":"<phone>","loginpassword":"<pw>"} and sent as a UTF-8 JSON body.
                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(params))
                // The phone number and password are also passed separately so the presenter can
                // log in after the change succeeds.
                presenter!!.verifyChangeLoginPw(body, phoneNum!!, passwordAgainView.text.toString())
            } else {
                val msg = getString(R.string.password_not_same)
                ToastUtils.show(msg)
            }
        } else {
            val msg = getString(R.string.password_input_hint)
            ToastUtils.show(msg)
        }
    }

    override fun changeLoginPwSuccess(resultBean: WxBindPhoneResponseBean.ResultBean) {
        // These lines overwrite the token, avatar and nickname under these keys with the values
        // from the login result.
        SharedPreferencesUtil.saveString(this, "token", resultBean!!.token)
        SharedPreferencesUtil.saveString(this, "avatar", resultBean!!.avatar)
        SharedPreferencesUtil.saveString(this, "nickname", resultBean!!.nickname)
        KeyBoardUtil.closeKeybord(passwordView, this)
        KeyBoardUtil.closeKeybord(passwordAgainView, this)
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Finishing removes this screen, so pressing back on the main screen does not return here.
        finish()
    }

    override fun verifyCodeSuccess() {
    }

    companion object {
        /**
         * These are the extra keys that callers must use to start this screen, and initIntent
         * reads them.
         */
        val PARAM_LOGIN_NAME_STRING = "phoneNum"
        val PARAM_VERIFY_CODE_STRING = "verifyCode"
    }
}
