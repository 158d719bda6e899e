/*
 * Runs the first step of password recovery. The user enters a phone number, requests a code, types
 * a four-character code, and submits both for server verification. The phone field may be
 * pre-filled from an intent extra, which is read before the views are set up. Typing in the code
 * field enables the next-step button. Clicking that button builds a JSON body for the presenter,
 * and the presenter's success callback opens the password-setting screen.
 */
package com.cynelio.meetingshare.login.forgetpw

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.content.Intent

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.login.verifycode.GetVerifyCodeImpl
import com.cynelio.meetingshare.utils.KeyBoardUtil

import okhttp3.MediaType
import okhttp3.RequestBody

class ForgotPwVerifyActivity : BaseActivity<ForgetPwContact.presenter>(),
    ForgetPwContact.view, View.OnClickListener, TextWatcher {
    /**
     * Called by the presenter after the server accepts the code. The fields are read again at this
     * point, so any edits made while the request was in flight are what get forwarded.
     */
    override fun verifyCodeSuccess() {
        startActivity(
            Intent(this, SetLoginPwActivity::class.java)
                .putExtra(SetLoginPwActivity.PARAM_LOGIN_NAME_STRING, findViewById<EditText>(R.id.phoneNumberView).text.toString())
                .putExtra(SetLoginPwActivity.PARAM_VERIFY_CODE_STRING, findViewById<EditText>(R.id.verifyCodeView).text.toString())
        )

    }

    /**
     * Empty until initIntent runs; while empty, initView leaves the phone field as it is.
     */
    private var phoneNum: String = ""

    companion object {
        val PARAM_PHONE_NUMBER_STRING = "phoneNum"
    }

    /**
     * Registered only on the code field, so every change there re-evaluates whether the next step
     * may be taken.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        checkData()
    }

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_verify_code)
        // initIntent must come before initView, because initView pre-fills the phone field from
        // phoneNum.
        initIntent()
        initView()
    }


    private fun initIntent() {
        phoneNum = intent.getStringExtra(PARAM_PHONE_NUMBER_STRING) ?: ""
    }

    private fun checkData() {
        // Exactly four characters enable the button; three or five leave it disabled. The phone
        // field is not checked here.
        val verify = findViewById<EditText>(R.id.verifyCodeView).text.length == 4

        findViewById<TextView>(R.id.nextStepView).isEnabled = verify
    }

    private fun initView() {
        setTitle(getString(R.string.forget_pw_))
        if (phoneNum.isNotEmpty()) {
            findViewById<EditText>(R.id.phoneNumberView).setText(phoneNum)
            // Places the cursor after the pre-filled number, for example at index 11 for an
            // 11-digit number.
            findViewById<EditText>(R.id.phoneNumberView).setSelection(phoneNum.length)
        }
        findViewById<TextView>(R.id.nextStepView).setOnClickListener(this)
        findViewById<EditText>(R.id.verifyCodeView).addTextChangedListener(this)
        findViewById<TextView>(R.id.getVirifyView).setOnClickListener(this)

        KeyBoardUtil.openKeybord(findViewById<EditText>(R.id.phoneNumberView), this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.nextStepView -> verifCodeFromServer()
            R.id.getVirifyView -> getMobileCode()
        }
    }

    private fun verifCodeFromServer() {
        val map = HashMap<String, Any>()
        // Only the phone number is trimmed; the code is sent as typed. The type value 2 matches
        // the one passed to GetVerifyCodeImpl below.
        map["loginname"] = findViewById<EditText>(R.id.phoneNumberView).text.toString().trim()
        map["code"] = findViewById<EditText>(R.id.verifyCodeView).text.toString()
        map["type"] = 2
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSON.toJSONString(map)
        )
        presenter!!.verifyCodeFromServer(body)
    }

    private fun getMobileCode() {
        // A new helper is built on each tap, using the phone text as it stands at that moment.
        val impl = GetVerifyCodeImpl(
            applicationContext,
            findViewById<EditText>(R.id.phoneNumberView).text.toString(),
            2
        )
        impl.getVerifyCode(findViewById(R.id.getVirifyView))
        // Both callbacks are empty, so whether the number already exists has no effect on this
        // screen.
        impl.setOnPhoneIsExistListener(object : GetVerifyCodeImpl.OnPhoneIsExistListener {
            override fun isExist(isOldUser: Boolean) {

            }

            override fun isExistMsg(msg: String) {

            }


        })
    }

    override fun initPresenter(): ForgetPwContact.presenter {
        return ForgetPwPresenter(this)
    }


}
