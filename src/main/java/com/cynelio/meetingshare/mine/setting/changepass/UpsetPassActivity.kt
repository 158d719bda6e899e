/*
 * Lets the user reset their password with a verification code sent to the phone number passed in
 * the launch intent. The number is shown masked, and the send button asks for a code. The confirm
 * button validates the inputs before handing a JSON string to the presenter, which calls
 * setChangePassSuccess to close the screen once the server accepts it.
 */
package com.cynelio.meetingshare.mine.setting.changepass

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.login.verifycode.GetVerifyCodeImpl
import com.cynelio.meetingshare.mine.MineFragment
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_upset_pass.*

class UpsetPassActivity : BaseActivity<ChangePassContact.presenter>(), ChangePassContact.view, View.OnClickListener {

    private var curPhoneNum: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upset_pass)
        initView()
        initData()
        initClick()
    }

    private fun initView() {
        setTitle(getString(R.string.upset_pass))
    }

    private fun initData() {
        curPhoneNum = intent.getStringExtra(MineFragment.PARAM_PERSON_PHONE)
        val builder = StringBuilder()
        // mask the middle digits of the phone number
        for (i in 0 until curPhoneNum!!.length) {
            // Indexes 3 to 6 become stars, so 13812345678 shows as 138****5678; a five-digit
            // number would mask only indexes 3 and 4.
            if (i in 3..6) {
                builder.append("*")
            } else {
                builder.append(curPhoneNum!![i])
            }
        }
        showPhoneTv.text = builder
    }

    private fun initClick() {
        upsetPassSendVerifyTv.setOnClickListener(this)
        upsetPassSureTv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.upsetPassSendVerifyTv) {
            GetVerifyCodeImpl(this.applicationContext, curPhoneNum!!, 8).getVerifyCode(upsetPassSendVerifyTv)
        } else if (v.id == R.id.upsetPassSureTv) {
            val phone = curPhoneNum!!
            val verify = showVerifyEt.text.toString()
            val newPass = enterNewPassEt.text.toString()
            val newPassAgain = enterNewPassAgainEt.text.toString()
            // Checks run in order and only the first failure is toasted; the request goes out only
            // when all fields are filled and both passwords match exactly.
            when {
                TextUtils.isEmpty(verify) -> ToastUtils.show(getString(R.string.enter_verify))
                TextUtils.isEmpty(newPass) -> ToastUtils.show(getString(R.string.enter_new_pass))
                TextUtils.isEmpty(newPassAgain) -> ToastUtils.show(getString(R.string.ensure_new_pass))
                !TextUtils.equals(newPass, newPassAgain) -> ToastUtils.show(getString(R.string.password_not_same))
                else -> presenter!!.changePass(getParams(verify, phone, newPass, newPassAgain))
            }
        }
    }

    // Called by the presenter after a successful response; leaving via back returns to the
    // previous screen.
    override fun setChangePassSuccess() {
        super.setChangePassSuccess()
        onBackPressed()
    }

    // Packs the four inputs into one JSON object under the keys below; the confirmation is sent
    // too, even though it was already checked to be equal.
    private fun getParams(verify: String, phone: String, password: String, passwordAgain: String): String {
        val hashMap = HashMap<String, String>()
        hashMap["code"] = verify
        hashMap["loginname"] = phone
        hashMap["loginpassword"] = password
        hashMap["confirmPwd"] = passwordAgain
        return JSON.toJSONString(hashMap)
    }

    override fun initPresenter(): ChangePassContact.presenter {
        return ChangePassPresenter(this)
    }
}
