/*
 * Lets a user enter a phone number and a verification code, then completes a login by sending them
 * to the presenter's loginUnion call together with profile fields saved earlier. Two text watchers
 * enable the login button only while both fields hold text, and every edit hides the tip line. The
 * get-code button checks the number format before it requests a code. The login button checks for
 * empty fields and a valid format before it builds the request. On success the token, avatar and
 * nickname are stored, the request header is set, an event is posted and the activity finishes
 * with RESULT_OK; on failure the message appears in the tip line and a toast.
 */
package com.cynelio.meetingshare.login

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.PenglaiApplication
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.login.bindphone.BindPhoneBean
import com.cynelio.meetingshare.login.bindphone.WxBindPhoneResponseBean
import com.cynelio.meetingshare.login.forgetpw.VerifyCodeReponseBean
import com.cynelio.meetingshare.login.verifycode.BindWxBean
import com.cynelio.meetingshare.login.verifycode.GetVerifyCodeImpl
import com.cynelio.meetingshare.login.verifycode.LoginUnionBean
import com.cynelio.meetingshare.mine.setting.aboutus.AgreementActivity
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.activity_bindwx_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 绑定手机号
 */
class BindWxActivity : BaseActivity<LoginContact.presenter>(), LoginContact.view {

    private var weChatLoginHelper: WeChatLoginHelper? = null

    /**
     * HTML text for the agreement line. initView renders it with Html.fromHtml so each of the two
     * font spans keeps its own color. Tapping the line opens AgreementActivity.
     */
    val bindWxTip = "<font color='#AAAAAA'>手机号未绑定微信，我们将为您直接注册，注册代表 已经详细阅读并同意</font><font color='#1FA2FF'>《示例用户协议》</font>"

    /**
     * Phone number passed in by the launching intent under LoginActivity.PARAM_LOGIN_PHONE_STRING.
     * initView puts it into the phone field.
     */
    private var loginPhone: String? = ""
    /**
     * The layout is set before initView and initListener because both reach their views through
     * the synthetic properties of activity_bindwx_layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bindwx_layout)
        initView()
        initListener()
    }

    private fun initListener() {
        edit_wxbindPhone.addTextChangedListener(object : TextWatcher {
            // Clearing the phone field always disables the login button. Typing a phone enables
            // the button only if the code field already has text. When the phone has text but the
            // code is empty, neither branch runs, so the button keeps whatever state it had.
            override fun afterTextChanged(s: Editable?) {
                tv_wxBindTip.visibility = View.GONE
                val phoneStr = edit_wxbindPhone.text
                val codeStr = tv_wxbindCode.text
                if (TextUtils.isEmpty(phoneStr)) {
                    tv_wxBindLogin.isEnabled = false
                    tv_wxBindLogin.setBackgroundResource(R.drawable.crowd_ebebeb_bg)
                    tv_wxBindLogin.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_959595))
                } else if (!TextUtils.isEmpty(codeStr)) {
                    tv_wxBindLogin.isEnabled = true
                    tv_wxBindLogin.setBackgroundResource(R.drawable.crowd_1fa2ff_bg)
                    tv_wxBindLogin.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorWhite))

                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        tv_wxbindCode.addTextChangedListener(object : TextWatcher {
            // Works like the phone watcher with the fields swapped. An empty code disables the
            // button, and a non-empty code enables it only when the phone field also has text.
            override fun afterTextChanged(s: Editable?) {

                tv_wxBindTip.visibility = View.GONE
                val phoneStr = edit_wxbindPhone.text
                val codeStr = tv_wxbindCode.text
                if (TextUtils.isEmpty(codeStr)) {
                    tv_wxBindLogin.isEnabled = false
                    tv_wxBindLogin.setBackgroundResource(R.drawable.crowd_ebebeb_bg)
                    tv_wxBindLogin.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_959595))
                } else if (!TextUtils.isEmpty(phoneStr)) {
                    tv_wxBindLogin.isEnabled = true
                    tv_wxBindLogin.setBackgroundResource(R.drawable.crowd_1fa2ff_bg)
                    tv_wxBindLogin.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorWhite))

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        //获取验证码
        tv_wxbindGetCode.setOnClickListener(object : View.OnClickListener {
            // A number that passes MatchUtils.isMobile starts a code request through
            // GetVerifyCodeImpl, which is given the get-code view and the value 10. Its listener
            // then shows either a resend hint or the message it reports. An invalid number shows
            // an error in the tip line and a toast, and no request is sent.
            override fun onClick(v: View) {
                val phoneStr = edit_wxbindPhone.text.toString()

                if (MatchUtils.isMobile(phoneStr)) {
                    val getVerifyCodeImpl = GetVerifyCodeImpl(applicationContext, phoneStr, 10)
                    getVerifyCodeImpl.getVerifyCode(tv_wxbindGetCode)
                    getVerifyCodeImpl.setOnPhoneIsExistListener(object : GetVerifyCodeImpl.OnPhoneIsExistListener {
                        override fun isExist(isOldUser: Boolean) {
                            tv_wxBindTip.visibility = View.VISIBLE
                            tv_wxBindTip.text = "没收到验证码？倒计时结束后可重新获取"
                            tv_wxBindTip.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorAAA))
                        }

                        override fun isExistMsg(msg: String) {
                            tv_wxBindTip.visibility = View.VISIBLE
                            tv_wxBindTip.text = msg
                        }

                    })
                } else {
                    tv_wxBindTip.visibility = View.VISIBLE

                    tv_wxBindTip.text = "请输入正确的手机号"
                    ToastUtils.show(getString(R.string.input_right_phone))

                }
            }

        }
        )

        //点击登录
        tv_wxBindLogin.setOnClickListener(object : View.OnClickListener {
            // The checks run in order: empty phone, then empty code, then phone format. The
            // request is built and sent only when all three pass. The watchers may already have
            // disabled the button, but these checks still validate the values read here.
            override fun onClick(v: View?) {

                val wxPhone = edit_wxbindPhone.text.toString()
                val code = tv_wxbindCode.text.toString()
                if (TextUtils.isEmpty(wxPhone)) {
                    tv_wxBindTip.visibility = View.VISIBLE
                    tv_wxBindTip.text = "手机号不能为空"

                } else if (TextUtils.isEmpty(code)) {
                    tv_wxBindTip.visibility = View.VISIBLE
                    tv_wxBindTip.text = "验证码不能为空"
                } else {
                    tv_wxBindTip.visibility = View.GONE
                    //绑定微信
                    if (MatchUtils.isMobile(wxPhone)) {
                        val phone = edit_wxbindPhone.text.toString()
                        val verifyCode = tv_wxbindCode.text.toString()
                        val paramsMap = HashMap<String, Any>()
                        val param2Json = HashMap<String, Any>()
                        // The saved login-params string must parse to a JSON object that contains
                        // an infoModel object. Its city, country, headimgurl, nickname, openid,
                        // province, unionid and sex values are copied into the request. They sit
                        // alongside the entered phone and code, the id from
                        // CommonUtils.getUniqueId, a brand-model device name and the saved
                        // registrationId, which falls back to an empty string when none is stored.
                        val loginParams = JSON.parseObject(SharedPreferencesUtil.getString(this@BindWxActivity, AppConst.WX_LOGIN_PARAMS, "")) ?: return
                        val infoModel = loginParams.get("infoModel") as JSONObject
                        param2Json.put("alias", CommonUtils.getUniqueId())
                        param2Json.put("city", infoModel.getString("city"))
                        param2Json.put("code", verifyCode)
                        param2Json.put("country", infoModel.getString("country"))
                        param2Json.put("devicename", Build.BRAND + "-" + Build.MODEL)
                        param2Json.put("headimgurl", infoModel.getString("headimgurl"))
                        param2Json.put("nickname", infoModel.getString("nickname"))
                        param2Json.put("openid", infoModel.getString("openid"))
                        param2Json.put("phone", phone)
                        param2Json.put("province", infoModel.getString("province"))
                        param2Json.put("unionid", infoModel.getString("unionid"))
                        param2Json.put("registrationID", SharedPreferencesUtil.getString(PenglaiApplication.singleInstance, "registrationId", ""))
                        param2Json.put("sex", infoModel.getString("sex"))

                        // The profile map is nested under the p3m2 key, next to the fixed values
                        // loginmethod 2 and platform 3. fastjson serializes the whole map into a
                        // UTF-8 JSON request body for the presenter.
                        paramsMap.put("loginmethod", 2)
                        paramsMap.put("platform", 3)
                        paramsMap.put("p3m2", param2Json)

                        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(paramsMap))
                        presenter!!.loginUnion(requestBody)

                    } else {
                        tv_wxBindTip.visibility = View.VISIBLE
                        tv_wxBindTip.text = "请输入正确的手机号"
                    }

                }

            }

        }

        )

        //协议
        tv_bindXuzhi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@BindWxActivity, AgreementActivity::class.java))
            }

        })

    }


    /**
     * Sets the soft-input mode, the status bar and the title styling, and renders the agreement
     * text. It also fills the phone field from the intent and places the cursor after the last
     * character of that number.
     */
    private fun initView() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.login_back_button)
        weChatLoginHelper = WeChatLoginHelper(this)
        tv_bindXuzhi.text = Html.fromHtml(bindWxTip)
        loginPhone = intent.getStringExtra(LoginActivity.PARAM_LOGIN_PHONE_STRING)
        edit_wxbindPhone.setText(loginPhone)
        edit_wxbindPhone.setSelection(loginPhone!!.length)

    }


    override fun wxLoginSuccessBindPhone(bindPhoneBean: BindPhoneBean) {
    }

    override fun bindWxLogiSuccess(resultBean: WxBindPhoneResponseBean.ResultBean) {
    }

    override fun noramlLoginSuccess(resultBean: WxBindPhoneResponseBean.ResultBean) {
    }

    /**
     * Token, avatar and nickname are saved first, and only then is the token read back, so
     * RequestApi.setHeader receives the value that was just stored. After that the event is posted
     * and the activity closes with RESULT_OK so the caller can react to the completed login.
     */
    override fun loginUnionSuccess(loginUnionBean: LoginUnionBean) {
        ToastUtils.show("登录成功")
        SharedPreferencesUtil.saveString(this, AppConst.TOKEN, loginUnionBean.result.token)
        SharedPreferencesUtil.saveString(this, AppConst.AVATAR, loginUnionBean.result.avatar)
        SharedPreferencesUtil.saveString(this, AppConst.NICKNAME, loginUnionBean.result.nickname)

        val token = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
        RequestApi.setHeader(token)
        refreshSponsor()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Posts a Message with what set to 0 and obj set to AppConst.EXIT_LOGIN on the default
     * EventBus. Any subscriber for Message events is notified once the login has succeeded.
     */
    private fun refreshSponsor() {
        val message = Message()
        message.what = 0
        message.obj = AppConst.EXIT_LOGIN
        EventBus.getDefault().post(message)
    }


    /**
     * The failure text is shown both in the tip line and in a toast. The entered phone and code
     * stay in their fields, so the user can correct them and tap login again.
     */
    override fun loginUnionFail(msg: String) {
        tv_wxBindTip.visibility = View.VISIBLE
        tv_wxBindTip.text = msg
        ToastUtils.showToast(msg)
    }


    override fun getForgerPwdSuccess(forgetBean: VerifyCodeReponseBean) {
    }

    override fun getWxIsBindSuccess(wxBindBean: BindWxBean) {
    }

    override fun getWxIsBindFail(wxBindBean: BindWxBean) {
    }

    override fun getForgetPwdFail(forgetBean: VerifyCodeReponseBean) {
    }

    /**
     * Creates the presenter for this view. The login click sends its request body through the
     * loginUnion method of this presenter.
     */
    override fun initPresenter(): LoginContact.presenter {
        return LoginPresenter(this)
    }
}
