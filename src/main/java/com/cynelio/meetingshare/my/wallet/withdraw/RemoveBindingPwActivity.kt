/*
 * Confirms the payment password before unbinding the bank card. When the grid input is filled,
 * verifyPassword posts the token and the password. Only its success callback calls unbindBank,
 * which posts the token again to the unbind endpoint. On success this screen closes and opens
 * BindBankCardActivity with the holder name and in_door 1. Either failure shows the returned
 * message and leaves the screen open for another try.
 */
package com.cynelio.meetingshare.my.wallet.withdraw

import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.jungly.gridpasswordview.GridPasswordView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.app.BaseActivity
import com.cynelio.meetingshare.app.Url
import com.cynelio.meetingshare.http.BaseRequest
import com.cynelio.meetingshare.http.ResponseInterface
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.utils.ToastUtils

class RemoveBindingPwActivity : BaseActivity() {
    private lateinit var setPasswordView: GridPasswordView
    /**
     * checkIntent fills this from the launch intent, and after unbinding it is passed on as
     * real_name.
     */
    private var holderName: String = ""

    companion object {
        const val PARAM_HOLDER_NAME_STRING = "holder_name"
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: Boolean) {
        super.onCreate(savedInstanceState, persistentState)
        setContentView(R.layout.activity_remove_bind_pw)
        initView()
    }

    private fun initView() {
        setTitle(getString(R.string.remove_binding_bank))
        setPasswordView = findViewById(R.id.set_password) as GridPasswordView
        setPasswordView.setOnPasswordChangedListener(object : GridPasswordView.OnPasswordChangedListener {
            // Partial input is ignored; nothing is sent until every cell of the grid is filled.
            override fun onTextChanged(psw: String?) {

            }

            override fun onInputFinish(psw: String?) {
                verifyPassword(psw)
            }
        })
    }

    /**
     * 校验输入的密码
     */
    private fun verifyPassword(psw: String?) {
        val params = HashMap<String, Any>()
        params["token"] = SharedPreferencesUtil.getString(applicationContext, "enterkey", "")
        // psw must be non-null here or !! throws a NullPointerException; the password goes under
        // the key newloginpassword.
        params["newloginpassword"] = psw!!
        val request = BaseRequest(Url.VERIFY_PAY_PW, Gson().toJson(params))
        request.post(object : ResponseInterface {
            override fun onResponseSuccess(s: String?, id: Int) {
                // The response body is not inspected, so any success callback goes straight to
                // unbinding.
                unbindBank()
            }

            override fun onResponseFail(b: Boolean, s: String?) {
                ToastUtils.show(s)
            }
        })
    }

    /**
     * 解绑当前的银行卡
     */
    private fun unbindBank() {
        val params = HashMap<String, Any>()
        params["token"] = SharedPreferencesUtil.getString(applicationContext, "enterkey", "")
        val request = BaseRequest(Url.UNBIND_BANK_CARD, Gson().toJson(params))
        request.post(object : ResponseInterface {
            override fun onResponseSuccess(s: String?, id: Int) {
                // finish() only schedules closing, so the startActivity call and the toast after
                // it still run.
                finish()
                startActivity(
                    Intent(this@RemoveBindingPwActivity, BindBankCardActivity::class.java)
                        .putExtra("real_name", holderName)
                        .putExtra("in_door", 1)
                )
                ToastUtils.show(getString(R.string.unbind_success))
            }

            override fun onResponseFail(b: Boolean, s: String?) {
                ToastUtils.show(s)
            }
        })
    }

    override fun checkIntent(intent: Intent): Boolean {
        holderName = intent.getStringExtra(RemoveBindingPwActivity.PARAM_HOLDER_NAME_STRING) ?: ""
        // An empty or missing holder name makes checkIntent return false, since the bind screen
        // needs that name.
        return holderName != ""
    }
}
