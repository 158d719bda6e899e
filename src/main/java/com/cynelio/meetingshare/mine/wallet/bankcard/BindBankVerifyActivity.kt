/*
 * Walks the user through the last step of binding a bank card: the card details come in from the
 * previous screen, and the user types a phone number and an SMS code. The get-code button asks for
 * an SMS of type 6. The done button validates the input, then sends the phone, code and type to
 * the server through the presenter. Only when the presenter calls verifyCodeSuccess does the bind
 * request go out with the stored card fields. getBankBindResult then returns RESULT_OK and closes
 * the screen. bankInfoBean is the state shared between setup and the bind step.
 */
package com.cynelio.meetingshare.mine.wallet.bankcard

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.login.verifycode.GetVerifyCodeImpl
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils

import okhttp3.MediaType
import okhttp3.RequestBody

class BindBankVerifyActivity : BaseActivity<BankCardContact.presenter>(), BankCardContact.view{
    /**
     * Null until initView reads it from the intent; getBankBindResult's bind request depends on it
     * being set by then.
     */
    private var bankInfoBean:BankCardInfoBean? = null
    override fun setBankCardList(bean: BindBankListBean) {

    }

    /**
     * isSuccess and msg are logged; on failure msg is shown and the screen stays open, otherwise
     * the caller receives RESULT_OK.
     */
    override fun getBankBindResult(bean: BindBankCardBean) {
        // 绑定完成后返回上一级页面
        Log.i("bankcard","getBankBindResult")
        Log.i("bankcard","getBankBindResult isSuccess" + bean.isSuccess)
        Log.i("bankcard","getBankBindResult msg" + bean.msg)
        if (bean.isSuccess != true) {
            ToastUtils.show(bean.msg ?: "绑定失败")
            return
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getPayPwdResult(bean: BindBankCardBean) {

    }

    override fun getWithDrawResult(bean: BindBankCardBean) {
    }

    /**
     * Second step of the flow, reached only after the code sent by verifCodeFromServer is
     * accepted, so no bind request is sent with an unverified code.
     */
    override fun verifyCodeSuccess() {
        Log.i("bankcard","verifyCodeSuccess")
        // 验证码校验成功后发起绑卡请求
        getBindCardParams()
    }

    override fun getVerifyPayPwd(bean: BindBankCardBean) {
    }

    override fun getUnbindCard(bean: BindBankCardBean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bindcard_verify)
        initView()
        initClick()
    }
    private fun initView() {
        // 设置状态栏字体为黑色
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("绑定银行卡")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        // 获取上个页面传来的bankInfoBean
        bankInfoBean = intent.getSerializableExtra("BANKCARD_INFO") as BankCardInfoBean
        //点击后才显示光标
        findViewById<EditText>(R.id.bindPhoneEt).isCursorVisible=false
        findViewById<EditText>(R.id.bankCardCodeEt).isCursorVisible=false
    }

    private fun initClick(){
        //点击后才显示光标
        findViewById<EditText>(R.id.bindPhoneEt).setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN){
                    findViewById<EditText>(R.id.bindPhoneEt).isCursorVisible = true
                }
                // Returning false leaves the touch unconsumed, so the EditText still gets focus
                // and opens the keyboard as usual.
                return false
            }
        })
        findViewById<EditText>(R.id.bankCardCodeEt).setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN){
                    findViewById<EditText>(R.id.bankCardCodeEt).isCursorVisible = true
                }
                return false
            }
        })
        findViewById<TextView>(R.id.bankGetCodeTv).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                val phone = findViewById<EditText>(R.id.bindPhoneEt).text.toString()
                if (MatchUtils.isMobile(phone)) {
                    // 获取验证码
                    val verifyCodeImpl = GetVerifyCodeImpl(applicationContext!!, phone, 6)
                    verifyCodeImpl.getVerifyCode(findViewById(R.id.bankGetCodeTv))
                    verifyCodeImpl.setOnPhoneIsExistListener(object : GetVerifyCodeImpl.OnPhoneIsExistListener { //短信返回监听
                        // Only the message callback is used; any text it delivers is shown as a
                        // toast.
                        override fun isExist(isOldUser: Boolean) {
                        }

                        override fun isExistMsg(msg: String) {
                            ToastUtils.show(msg)
                        }
                    })
                } else {
                    ToastUtils.show("请输入正确的手机号")
                }
            }
        })
        findViewById<TextView>(R.id.bindCardDoneTv).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                if (checkData()) {
                    verifCodeFromServer()
                }
            }
        })
    }

    /**
     * Checks run in order and stop at the first failure with its own toast. For example,
     * "1381234567" (10 characters) fails the length check. Any text of 11 or more characters
     * passes, because only its length is checked here.
     */
    private fun checkData():Boolean{
        val phone = findViewById<EditText>(R.id.bindPhoneEt).text.toString()
        val bankCardCode = findViewById<EditText>(R.id.bankCardCodeEt).text.toString()

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("输入手机号不能为空")
            return false
        } else if (phone.length < 11) {
            ToastUtils.show("输入手机号格式位数不正确")
            return false
        } else if (TextUtils.isEmpty(bankCardCode)) { //bankCardCode即verifyCode
            ToastUtils.show("验证码不能为空")
            return false
        }
        return true
    }

    private fun verifCodeFromServer() {
        val map = HashMap<String, Any>()
        // The trim drops spaces and control characters at both ends, so " 13812345678 " is sent as
        // "13812345678"; the code below is sent untrimmed.
        map["loginname"] = findViewById<EditText>(R.id.bindPhoneEt)!!.text.toString().trim { it <= ' ' }
        //  验证码
        map["code"] = findViewById<EditText>(R.id.bankCardCodeEt)!!.text.toString()
        // Gives a body like {"loginname":"13812345678","code":"123456","type":6}, sent as UTF-8
        // JSON.
        map["type"] = 6
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(map))
        // The presenter comes from initPresenter, and the code relies on it being non-null here.
        presenter!!.verifyCodeFromServer(body)
    }

    override fun initPresenter(): BankCardContact.presenter {
        return BankCardPresenter(this)
    }

    override fun setAddressCacheInfo() {

    }

    override fun setAddressInfo(data: String, version: Int) {
    }

    /**
     * Copies the six card fields from bankInfoBean into a JSON string; unlike the verify call, it
     * is passed as a string rather than a RequestBody.
     */
    private fun getBindCardParams(){
        val map = HashMap<String, Any>()
        map["bankUserName"] = bankInfoBean!!.bankUserName
        map["bankName"] = bankInfoBean!!.bankName
        map["bankBranch"] = bankInfoBean!!.bankBranch
        map["bankNumber"] = bankInfoBean!!.bankNumber
        map["province"] = bankInfoBean!!.province
        map["city"] = bankInfoBean!!.city

        presenter!!.bindBankCard(JSONObject.toJSONString(map))
    }
}
