/*
 * Collects the phone number tied to a bank card and an SMS code, then submits them with the card
 * details read from the launching intent. Tapping the code button checks the number against
 * phoneNumberPattern and asks for a code. On success, a Handler runs a 60-second countdown through
 * three message kinds that share the isWaitingMobileCode flag. Each edit of the code field and
 * each countdown message reruns checkData, which enables the next-step button. The next-step
 * button posts the bind request, and a successful reply posts a VerifyPersonalEvent, returns
 * result code 200 and closes the screen.
 */
package com.cynelio.meetingshare.my.wallet.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.google.gson.Gson
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.app.ActivityStack
import com.cynelio.meetingshare.app.BaseActivity
import com.cynelio.meetingshare.app.Url
import com.cynelio.meetingshare.event.VerifyPersonalEvent
import com.cynelio.meetingshare.http.BaseRequest
import com.cynelio.meetingshare.http.JsonRequest
import com.cynelio.meetingshare.http.ResponseInterface
import com.cynelio.meetingshare.model.SendVerify
import com.cynelio.meetingshare.utils.GsonUtil
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.utils.ToastUtils

import de.greenrobot.event.EventBus

import java.util.regex.Pattern

/**
 * 验证银行卡预留手机号并绑定银行卡
 */
class VerifyBankPhoneNumActivity : BaseActivity(), View.OnClickListener {
    private var phoneNumView: EditText? = null
    private var getVerifyView: TextView? = null
    private var verifyCodeView: EditText? = null
    private var nextStepView: TextView? = null
    private var phoneNumberPattern: Pattern? = null
    /**
     * Set when message 0 is handled and cleared by message 2; while it is true, getMobileCode
     * sends no new request and countdown ticks update the button text.
     */
    private var isWaitingMobileCode = false
    private var mobileCodeHandler: Handler? = null
    private var imm: InputMethodManager? = null
    /**
     * Format string from R.string._seconds, filled with the remaining second count carried in arg1
     * of message 1.
     */
    private var seconds = ""
    /**
     * These card fields start empty and are filled by checkIntent; bindBankCard sends them
     * unchanged.
     */
    private var holderName = ""
    private var cardNumber = ""
    private var bankName = ""
    private var branchBankName = ""
    private var provice = ""
    private var city = ""

    override fun onCreate(savedInstanceState: Bundle?, persistentState: Boolean) {
        super.onCreate(savedInstanceState, persistentState)
        setContentView(R.layout.activity_verify_bank_phone)
        // initView attaches the watcher that calls checkData, and checkData needs
        // phoneNumberPattern from initData, so both must run here before the user can type.
        initView()
        initData()
    }

    private fun initView() {
        setTitle(getString(R.string.verify_phone))
        phoneNumView = findViewById(R.id.phonenumber) as EditText
        getVerifyView = findViewById(R.id.get_verify) as TextView
        getVerifyView!!.setOnClickListener(this)
        verifyCodeView = findViewById(R.id.verfiy_code) as EditText
        verifyCodeView!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Re-evaluates the next-step button on every change to the code text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkData()
            }
        })
        nextStepView = findViewById(R.id.next_step) as TextView
        nextStepView!!.setOnClickListener(this)
        KeyBoardUtil.openKeybord(phoneNumView, this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.get_verify -> getMobileCode()
            R.id.next_step -> bindBankCard()
        }
    }

    private fun bindBankCard() {
        val params = HashMap<String, Any>()
        // The token is read from shared preferences under enterkey, with an empty string when it
        // is absent.
        params.put("token", SharedPreferencesUtil.getString(applicationContext, "enterkey", ""))
        params.put("loginname", phoneNumView!!.text.toString())
        params.put("bankUserName", holderName)
        params.put("bankNumber", cardNumber)
        params.put("bankName", bankName)
        params.put("bankBranch", branchBankName)
        params.put("city", city)
        params.put("province", provice)
        params.put("code", verifyCodeView!!.text.toString())

        BaseRequest(Url.ID_VERIFY_CODE, Gson().toJson(params)).post(object : ResponseInterface {
            // Posts event code 1 with the holder name, calls ActivityStack's
            // pullAndFinishAllActivities, hides the keyboard from both fields, then sets result
            // 200 and finishes.
            override fun onResponseSuccess(response: String?, pageSize: Int) {
                EventBus.getDefault().post(VerifyPersonalEvent(1, holderName))
                ActivityStack.getInstance().pullAndFinishAllActivities()
                KeyBoardUtil.closeKeybord(phoneNumView, this@VerifyBankPhoneNumActivity)
                KeyBoardUtil.closeKeybord(verifyCodeView, this@VerifyBankPhoneNumActivity)
                setResult(200)
                finish()
            }

            override fun onResponseFail(isFailure: Boolean, error: String?) {
                // The error is shown as a toast and the screen stays open, so the user can submit
                // again.
                ToastUtils.show(error)
            }
        })
    }

    /**
     * 获取验证码
     */
    private fun getMobileCode() {
        // A number that fails the pattern only gets a toast; a valid number while a countdown runs
        // is ignored, so repeated taps send no second request.
        if (!phoneNumberPattern!!.matcher(phoneNumView!!.text.toString()).matches()) {
            ToastUtils.show(getString(R.string.phone_is_error))
        } else if (!isWaitingMobileCode) {
            val params = HashMap<String, Any>()
            params.put("loginname", phoneNumView!!.text.toString().trim { it <= ' ' })
            params.put("type", 6)
            JsonRequest.create().post(Url.SEND_VERIFY, params, object : JsonRequest.HttpCallback {
                override fun onSuccess(result: String) {

                    // The server message is toasted whether or not the send succeeded.
                    val haveverify = GsonUtil.parseJsonToBean(result, SendVerify::class.java)
                    val msg = haveverify.msg
                    ToastUtils.showToast(msg)
                    if (haveverify.isSuccess) {
                        // Message 0 is queued first so the waiting flag is already set when the
                        // ticks arrive; otherwise the handler would drop them.
                        mobileCodeHandler!!.sendEmptyMessage(0)
                        // 每秒刷新一次倒计时，60秒后恢复可重新获取
                        var i = 60
                        while (i >= 1) {
                            // Tick i fires at (60 - i) seconds with arg1 = i: i = 60 shows 60 at
                            // once, i = 59 at 1000 ms, and so on down to i = 1 at 59000 ms.
                            mobileCodeHandler!!.sendMessageDelayed(mobileCodeHandler!!.obtainMessage(1, i, 0), ((60 - i) * 1000).toLong())
                            i--
                        }
                        // Message 2 arrives at 60010 ms, just after the last tick at 59000 ms, and
                        // restores the re-get text.
                        mobileCodeHandler!!.sendEmptyMessageDelayed(2, 60010)
                        verifyCodeView!!.requestFocus()
                        // Moves focus and the soft keyboard to the code field for entry.
                        imm!!.showSoftInput(verifyCodeView, 0)
                    }
                }

                override fun onFail(e: Exception) {
                    ToastUtils.showToast(getString(R.string.get_verify_fail))
                }
            })
        }
    }

    private fun initData() {
        // Accepts 11 digits: a 1, then one of 3 to 9, then nine more digits.
        phoneNumberPattern = Pattern.compile("^[1]([3-9])[0-9]{9}")
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        seconds = getString(R.string._seconds)
        // A Handler built without a Looper argument uses the looper of the creating thread.
        // Returning true marks each message as handled. Ticks and the reset do nothing once the
        // flag is false.
        mobileCodeHandler = Handler(Handler.Callback { msg ->
            when (msg.what) {
                0 -> {
                    isWaitingMobileCode = true
                    checkData()
                }
                1 -> if (isWaitingMobileCode) {
                    getVerifyView!!.text = String.format(seconds, msg.arg1)
                    checkData()
                }
                2 -> if (isWaitingMobileCode) {
                    isWaitingMobileCode = false
                    getVerifyView!!.text = getString(R.string.re_get)
                    checkData()
                }
            }
            true
        })
    }

    override fun checkIntent(intent: Intent): Boolean {
        holderName = intent.getStringExtra(PARAM_HOLDER_CARD_NAME_STRING) ?: ""
        cardNumber = intent.getStringExtra(PARAM_BIND_CARD_NUM_STRING) ?: ""
        bankName = intent.getStringExtra(PARAM_BANK_INFO_STRING) ?: ""
        provice = intent.getStringExtra(PARAM_BANK_PROVICE_STRING) ?: ""
        city = intent.getStringExtra(PARAM_BANK_CITY_STRING) ?: ""
        branchBankName = intent.getStringExtra(PARAM_BRANCH_BANK_INFO_STRING) ?: ""
        // getStringExtra gives null for a missing extra, which is stored as "" here, so a
        // missing holder name or card number fails this check.
        return "" != holderName && "" != cardNumber
    }

    private fun checkData() {
        var isEnableLoginView = true
        // Next step is enabled only when the code has exactly 4 characters and the whole phone
        // number matches the pattern; for example, code 123 keeps it disabled.
        if (verifyCodeView!!.text.length != 4) {
            isEnableLoginView = false
        } else if (!phoneNumberPattern!!.matcher(phoneNumView!!.text.toString()).matches()) {
            isEnableLoginView = false
        }
        nextStepView!!.isEnabled = isEnableLoginView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every queued tick and the reset message, so none of them touch the views after the
        // activity is destroyed.
        mobileCodeHandler?.removeCallbacksAndMessages(null)
    }

    override fun onBackButtonClicked(view: View) {
        // Hides the keyboard from both fields and finishes, without posting any event.
        KeyBoardUtil.closeKeybord(verifyCodeView, this)
        KeyBoardUtil.closeKeybord(phoneNumView, this)
        finish()
    }

    companion object {
        const val PARAM_HOLDER_CARD_NAME_STRING = "holder_card_name"
        const val PARAM_BIND_CARD_NUM_STRING = "card_num"
        const val PARAM_BANK_INFO_STRING = "bank_name"
        const val PARAM_BRANCH_BANK_INFO_STRING = "branch_bank_name"
        const val PARAM_BANK_PROVICE_STRING = "provice"
        const val PARAM_BANK_CITY_STRING = "city"
    }
}
