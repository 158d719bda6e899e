/*
 * Drives a phone-and-password sign-in screen that also offers a WeChat sign-in route. Text
 * watchers on the two inputs turn the login button on or off. The button builds a JSON body and
 * passes it to the presenter's loginUnion, and the presenter answers through the LoginContact.view
 * callbacks below. The WeChat route starts with WeChatLoginHelper.sendOauth and comes back through
 * onEventMainThread handlers, named by the greenrobot EventBus convention. It is checked with
 * wxIsBind and then either finishes here or opens BindWxActivity. Every successful path saves the
 * session in SharedPreferences, sets the request header, posts a Message on EventBus and closes
 * with RESULT_OK.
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
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.PenglaiApplication
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.login.bindphone.BindPhoneBean
import com.cynelio.meetingshare.login.bindphone.WxBindPhoneResponseBean
import com.cynelio.meetingshare.login.forgetpw.VerifyCodeReponseBean
import com.cynelio.meetingshare.login.verifycode.BindWxBean
import com.cynelio.meetingshare.login.verifycode.LoginUnionBean
import com.cynelio.meetingshare.mine.setting.aboutus.AgreementActivity
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper
import com.cynelio.meetingshare.wxapi.WeiXinCancelEvent
import com.cynelio.meetingshare.wxapi.WeiXinInfoEvent
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.activity_password_login_layout.*
import okhttp3.MediaType
import okhttp3.RequestBody

class UserPasswordLoginActivity : BaseActivity<LoginContact.presenter>(),
        LoginContact.view {
    /**
     * Created in initView, so the WeChat click handler depends on initView having run before any
     * tap.
     */
    private var weChatLoginHelper: WeChatLoginHelper? = null
    /**
     * HTML markup shown in tv_xyArrge through Html.fromHtml; the two font tags give the lead-in
     * text and the agreement title different colours.
     */
    private val agreeStr = "<font color='#AAAAAA'>登录即代表我已经详细阅读并同意</font>" +
            "<font color='#1FA2FF'>《朋来用户协议》</font>"
    /**
     * Phone number forwarded by the launching screen under LoginActivity.PARAM_LOGIN_PHONE_STRING,
     * used only to prefill the phone field.
     */
    private var loginPhone: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_login_layout)
        // initView runs before initListener, so prefilling the phone field does not trigger the
        // text watchers and the button keeps its layout state.
        initView()
        initListener()
    }


    private fun initView() {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)

        setBackDrawable(R.mipmap.icon_login_close)
        setTitleBackground(R.color.colorWhite)
        tv_xyArrge.text = Html.fromHtml(agreeStr)
        weChatLoginHelper = WeChatLoginHelper(this)
        // The launching Intent must carry this extra, because the length read below uses !! on it
        // and the cursor is placed after the prefilled number.
        loginPhone = intent.getStringExtra(LoginActivity.PARAM_LOGIN_PHONE_STRING)
        edit_upsPhone.setText(loginPhone)
        edit_upsPhone.setSelection(loginPhone!!.length)
    }

    private fun initListener() {
        // Switches to UserLoginActivity with whatever phone is typed, then finishes, so the two
        // screens replace each other.
        tv_passwordLogin.setOnClickListener {
            startActivity(Intent(this@UserPasswordLoginActivity, UserLoginActivity::class.java)
                    .putExtra(LoginActivity.PARAM_LOGIN_PHONE_STRING, edit_upsPhone.text.toString()))
            finish()
        }

        // Unlike the switch above, this does not finish, so pressing back returns to this screen.
        tv_forgetPassword.setOnClickListener {
            startActivity(Intent(this@UserPasswordLoginActivity, PasswordActivity::class.java)
                    .putExtra(LoginActivity.PARAM_LOGIN_PHONE_STRING, edit_upsPhone.text.toString()))

        }

        // Phone watcher: an empty phone disables the button, and a non-empty password enables it.
        // A non-empty phone with an empty password leaves the button as it was, and this watcher
        // checks no minimum password length.
        edit_upsPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit hides the previous inline error.
                tv_loginUpsStatus.visibility = View.GONE
                val etPhone = edit_upsPhone.text
                val etPwd = edit_uspCode.text
                if (TextUtils.isEmpty(etPhone)) {
                    tv_upsLogin.isEnabled = false
                    tv_upsLogin.setBackgroundResource(R.drawable.crowd_ebebeb_bg)
                    tv_upsLogin.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_959595))
                } else if (!TextUtils.isEmpty(etPwd)) {
                    tv_upsLogin.isEnabled = true
                    tv_upsLogin.setBackgroundResource(R.drawable.crowd_1fa2ff_bg)
                    tv_upsLogin.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorWhite))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Password watcher: an empty password disables the button and returns early. Otherwise the
        // button is enabled only when the phone is present and the password has more than 5
        // characters. For example, "abc123" enables it and "abc12" leaves the prior state. Lengths
        // of 12 or more also show the maximum-length toast.
        edit_uspCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tv_loginUpsStatus.visibility = View.GONE

                val etPwd = edit_uspCode.text
                val etPhone = edit_upsPhone.text
                if (TextUtils.isEmpty(etPwd)) {
                    tv_upsLogin.isEnabled = false
                    tv_upsLogin.setBackgroundResource(R.drawable.crowd_ebebeb_bg)
                    tv_upsLogin.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_959595))
                    return
                } else if (!TextUtils.isEmpty(etPhone) && etPwd!!.length > 5) {
                    tv_upsLogin.isEnabled = true
                    tv_upsLogin.setBackgroundResource(R.drawable.crowd_1fa2ff_bg)
                    tv_upsLogin.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorWhite))
                    if (etPwd.length > 11) {
                        ToastUtils.showToast("最多只能输入12个字符哦")
                    }
                }
                // Reapplies password masking on every edit and then moves the cursor back to the
                // end of the text.
                edit_uspCode.transformationMethod = PasswordTransformationMethod.getInstance()
                edit_uspCode.postInvalidate()
                val spannable = edit_uspCode.text
                if (spannable != null) {
                    Selection.setSelection(spannable, spannable.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Checks in order for an empty phone, an empty password, then mobile format. Each failure
        // writes its message into tv_loginUpsStatus and stops before any request is sent.
        tv_upsLogin.setOnClickListener {
            val etPhone = edit_upsPhone.text.toString()
            val etPwd = edit_uspCode.text.toString()
            if (TextUtils.isEmpty(etPhone)) {
                tv_loginUpsStatus.visibility = View.VISIBLE
                tv_loginUpsStatus.text = "手机号不能为空"
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(etPwd)) {
                tv_loginUpsStatus.visibility = View.VISIBLE
                tv_loginUpsStatus.text = "密码不能为空"
                return@setOnClickListener
            }
            tv_loginUpsStatus.visibility = View.GONE
            if (MatchUtils.isMobile(etPhone)) {
                // The loading view stays running until loginUnionSuccess or loginUnionFail stops
                // it.
                userLoginPwdLoadingView.visibility = View.VISIBLE
                userLoginPwdLoadingView.start()
                // The body is an outer map holding loginmethod, platform and a nested p3m1 map of
                // credentials and device data, serialised by fastjson, e.g.
                // {"loginmethod":1,"platform":3,"p3m1":{"loginname":"...","loginpassword":"...",...}}.
                val hashMap = HashMap<String, Any>()
                val params = HashMap<String, Any>()
                hashMap["loginmethod"] = 1
                hashMap["platform"] = 3
                params["loginname"] = etPhone
                params["loginpassword"] = etPwd
                // Reads the stored registrationId and falls back to an empty string when none was
                // saved.
                params["registrationID"] = SharedPreferencesUtil.getString(PenglaiApplication.singleInstance, "registrationId", "")
                // Brand and model joined by a hyphen.
                params["devicename"] = Build.BRAND + "-" + Build.MODEL
                params["alias"] = CommonUtils.getUniqueId()
                hashMap["p3m1"] = params
                val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        JSON.toJSONString(hashMap))
                presenter!!.loginUnion(requestBody)
            } else {
                tv_loginUpsStatus.visibility = View.VISIBLE
                tv_loginUpsStatus.text = "请输入正确的手机号"
            }
        }

        iv_wechat.setOnClickListener {
            // Disabled to block repeat taps while authorisation is pending. It is re-enabled by
            // WeiXinCancelEvent, getWxIsBindFail or a return from BindWxActivity without binding.
            iv_wechat.isEnabled = false
            weChatLoginHelper!!.sendOauth()
        }

        tv_xyArrge.setOnClickListener { startActivity(Intent(this, AgreementActivity::class.java)) }
    }

    /**
     * Receives the WeChat profile and saves the whole event as JSON under WX_LOGIN_PARAMS before
     * the bind check. Every infoModel read uses !!, so the event must carry a profile. Unlike the
     * password login, the body here is a single flat map with logintype set.
     */
    fun onEventMainThread(event: WeiXinInfoEvent) {

        SharedPreferencesUtil.saveString(applicationContext, AppConst.WX_LOGIN_PARAMS, JSON.toJSONString(event))

        val hashMap = HashMap<String, Any>()
        hashMap["alias"] = CommonUtils.getUniqueId()
        hashMap["city"] = event.infoModel!!.city
        hashMap["country"] = event.infoModel!!.country
        hashMap["devicename"] = Build.BRAND + "-" + Build.MODEL
        hashMap["headimgurl"] = event.infoModel!!.headimgurl
        hashMap["logintype"] = 3
        hashMap["nickname"] = event.infoModel!!.nickname
        hashMap["openid"] = event.infoModel!!.openid
        hashMap["province"] = event.infoModel!!.province
        hashMap["registrationID"] = SharedPreferencesUtil.getString(PenglaiApplication.singleInstance, "registrationId", "")
        hashMap["sex"] = event.infoModel!!.sex
        hashMap["unionid"] = event.infoModel!!.unionid
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(hashMap))
        presenter!!.wxIsBind(body)
    }

    /**
     * Cancelled authorisation only re-enables the WeChat button; no request is made.
     */
    fun onEventMainThread(event: WeiXinCancelEvent) {
        iv_wechat.isEnabled = true
    }

    /**
     * Stops the loading view and shows the failure message both as a toast and in the inline
     * status text.
     */
    override fun loginUnionFail(msg: String) {
        userLoginPwdLoadingView.stop()
        userLoginPwdLoadingView.visibility = View.GONE
        ToastUtils.showToast(msg)
        tv_loginUpsStatus.visibility = View.VISIBLE
        tv_loginUpsStatus.text = msg
    }

    /**
     * Saves token, avatar, nickname, login name and uid. It then reads the token back from
     * preferences and sets it as the RequestApi header, so later requests carry it.
     */
    override fun loginUnionSuccess(loginUnionBean: LoginUnionBean) {
        userLoginPwdLoadingView.stop()
        userLoginPwdLoadingView.visibility = View.GONE
        ToastUtils.show("登录成功")
        SharedPreferencesUtil.saveString(this, AppConst.TOKEN, loginUnionBean.result!!.token)
        SharedPreferencesUtil.saveString(this, AppConst.AVATAR, loginUnionBean.result!!.avatar)
        SharedPreferencesUtil.saveString(this, AppConst.NICKNAME, loginUnionBean.result!!.nickname)
        SharedPreferencesUtil.saveString(this, AppConst.LOGIN_PHONE, loginUnionBean.result!!.loginname)
        SharedPreferencesUtil.saveInt(this, AppConst.UID, loginUnionBean.result!!.uid)
        val token = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
        RequestApi.setHeader(token)
        refreshSponsor()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Posts a Message with what 0 and obj EXIT_LOGIN on the default EventBus, for subscribers
     * elsewhere to react to the change of login state.
     */
    private fun refreshSponsor() {
        val msg = Message()
        msg.what = 0
        msg.obj = AppConst.EXIT_LOGIN
        EventBus.getDefault().post(msg)
    }

    /**
     * Called by BaseActivity to supply the presenter, which gets this activity as its view.
     */
    override fun initPresenter(): LoginContact.presenter {
        return LoginPresenter(this)
    }

    /**
     * When the WeChat account already has a phone bound, this mirrors loginUnionSuccess but saves
     * only token, avatar and nickname. Otherwise it opens BindWxActivity with request code 6665
     * and passes on the typed phone.
     */
    override fun getWxIsBindSuccess(wxBindBean: BindWxBean) {
        if (wxBindBean.result!!.isIsBindPhone) {
            ToastUtils.show("登录成功")
            SharedPreferencesUtil.saveString(this, AppConst.TOKEN, wxBindBean.result!!.token)
            SharedPreferencesUtil.saveString(this, AppConst.AVATAR, wxBindBean.result!!.avatar)
            SharedPreferencesUtil.saveString(this, AppConst.NICKNAME, wxBindBean.result!!.nickname)
            val token = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
            RequestApi.setHeader(token)
            refreshSponsor()
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            startActivityForResult(Intent(this, BindWxActivity::class.java)
                    .putExtra(LoginActivity.PARAM_LOGIN_PHONE_STRING, edit_upsPhone.text.toString()), 6665)
        }
    }

    /**
     * Only a RESULT_OK for request code 6665 closes this screen; any other result leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Binding WeChat succeeded, so this login screen is no longer needed
        if (resultCode == Activity.RESULT_OK && requestCode == 6665) {
            finish()
        } else if (requestCode == 6665) {
            iv_wechat.isEnabled = true
        }
    }

    /**
     * This screen leaves this LoginContact.view callback and the other empty callbacks below
     * without bodies.
     */
    override fun noramlLoginSuccess(resultBean: WxBindPhoneResponseBean.ResultBean) {
    }

    override fun getForgerPwdSuccess(forgetBean: VerifyCodeReponseBean) {
    }

    override fun wxLoginSuccessBindPhone(bindPhoneBean: BindPhoneBean) {

    }

    /**
     * Re-enables the WeChat button so the user can try again, and shows the server's message.
     */
    override fun getWxIsBindFail(wxBindBean: BindWxBean) {
        iv_wechat.isEnabled = true
        ToastUtils.showToast(wxBindBean.msg)
    }

    override fun getForgetPwdFail(forgetBean: VerifyCodeReponseBean) {
    }

    override fun bindWxLogiSuccess(resultBean: WxBindPhoneResponseBean.ResultBean) {
    }
}
