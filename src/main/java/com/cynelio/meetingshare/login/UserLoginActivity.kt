/*
 * Provides a login screen where the user signs in with a phone number and a verification code,
 * with WeChat login and password login offered instead. Two text watchers and checkLoginStatus
 * keep the login button's enabled state and colours in step with the inputs. A click on that
 * button builds a JSON request, the presenter sends it, and the presenter answers through
 * loginUnionSuccess or loginUnionFail. The WeChat path starts in WeChatLoginHelper, comes back as
 * EventBus events in the onEventMainThread handlers, and goes through the presenter's wxIsBind
 * call to getWxIsBindSuccess or getWxIsBindFail. On any success the session data is written to
 * SharedPreferences, the request header is set from the stored token, a Message is posted on
 * EventBus, and the screen finishes with RESULT_OK.
 */
package com.cynelio.meetingshare.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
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
import com.cynelio.meetingshare.login.verifycode.GetVerifyCodeImpl
import com.cynelio.meetingshare.login.verifycode.LoginUnionBean
import com.cynelio.meetingshare.mine.setting.aboutus.AgreementActivity
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper
import com.cynelio.meetingshare.wxapi.WeiXinCancelEvent
import com.cynelio.meetingshare.wxapi.WeiXinInfoEvent

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.activity_user_login_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Implements LoginContact.view: the presenter calls the overrides below with its results. Requests
 * are started with presenter!!, so the presenter must be set before any button that sends a
 * request is tapped.
 */
class UserLoginActivity : BaseActivity<LoginContact.presenter>(), LoginContact.view {
    /**
     * Created in initView. The WeChat button's handler dereferences it with !!, so it must exist
     * before that button can be tapped.
     */
    private var weChatLoginHelper: WeChatLoginHelper? = null
    /**
     * HTML fragment with two font colours. initView renders it into tv_xyArrge through
     * Html.fromHtml, and tapping that view opens AgreementActivity.
     */
    private val agreeStr = "<font color='#AAAAAA'>登录即代表我已经详细阅读并同意</font><font color='#1FA2FF'>《朋来用户协议》</font>"
    /**
     * Holds the phone extra from the launching Intent and may be null when the extra is missing,
     * which TextUtils.isEmpty tolerates. The click handlers and watchers declare their own local
     * phoneStr and read the field directly.
     */
    private var phoneStr: String? = ""
    /**
     * The content view must be set before initView and initListener, because both reach their
     * views through synthetic properties that look them up in this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_login_layout)
        initView()
        initListener()

    }


    /**
     * Styles the window and title bar, renders the agreement text, creates the WeChat helper and
     * pre-fills the phone field from the Intent.
     */
    private fun initView() {
        // Pans the window instead of resizing it when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setBackDrawable(R.mipmap.icon_login_close)
        setTitleBackground(R.color.colorWhite)
        tv_xyArrge.text = Html.fromHtml(agreeStr)
        weChatLoginHelper = WeChatLoginHelper(this)//微信登录
        phoneStr = intent.getStringExtra(LoginActivity.PARAM_LOGIN_PHONE_STRING)
        // Only a non-empty number is copied in. The cursor is then moved to its end, so an
        // 11-character number gives selection 11 and the user can keep typing or delete from the
        // end.
        if (!TextUtils.isEmpty(phoneStr)) {
            edit_phone.setText(phoneStr)
            edit_phone.setSelection(phoneStr!!.length)
        }
    }

    private fun initListener() {
        tv_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The code request goes ahead only when Utils.isFastClick(6000) returns true.
                // Otherwise the tap is ignored and no tip is shown.
                if(Utils.isFastClick(6000)){
                    val phoneStr: String = edit_phone.getText().toString()
                    if (MatchUtils.isMobile(phoneStr)) {
                        // Asks for a code for the typed number, passing the literal 9 unchanged
                        // and tv_code as the view the helper is given.
                        val getVerifyCodeImpl = GetVerifyCodeImpl(applicationContext!!, phoneStr, 9)
                        getVerifyCodeImpl.getVerifyCode( tv_code)
                        // Both callbacks show the same grey tip whatever they receive, so neither
                        // msg nor the boolean affects what the user sees.
                        getVerifyCodeImpl.setOnPhoneIsExistListener(object: GetVerifyCodeImpl.OnPhoneIsExistListener {
                            override fun isExistMsg(msg: String) {
                                login_errorTip.setVisibility(View.VISIBLE)
                                login_errorTip.text = "没收到验证码？倒计时结束后可重新获取"
                                login_errorTip.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorAAA))
                            }

                            override fun isExist(boolean: Boolean) {
                                login_errorTip.setVisibility(View.VISIBLE)
                                login_errorTip.text = "没收到验证码？倒计时结束后可重新获取"
                                login_errorTip.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorAAA))
                            }

                        })
                    } else {
                        login_errorTip.setVisibility(View.VISIBLE)
                        login_errorTip.text = "请输入正确的手机号"
                        login_errorTip.setTextColor(ContextCompat.getColor(this@UserLoginActivity, R.color.color_FD545B))
                    }
                }

            }

        })
        // Checks the inputs in this order: empty phone, empty code, then phone format. It shows
        // the first failing message in red, and only a number that MatchUtils.isMobile accepts
        // reaches the network request.
        tv_login.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {

                val phoneStr: String = edit_phone.text.toString()
                val verifyCode = edit_code.text.toString()
                if (TextUtils.isEmpty(phoneStr)) {
                    login_errorTip.setVisibility(View.VISIBLE)
                    login_errorTip.text = "手机号不能为空"
                    login_errorTip.setTextColor(ContextCompat.getColor(this@UserLoginActivity, R.color.color_FD545B))
                    return
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    login_errorTip.setVisibility(View.VISIBLE)
                    login_errorTip.text = "验证码不能为空"
                    login_errorTip.setTextColor(ContextCompat.getColor(this@UserLoginActivity, R.color.color_FD545B))
                    return
                }
//                上报登录联合账号
                if (MatchUtils.isMobile(phoneStr)) {
                    // Disabling the button and starting the loading view block a second submit
                    // until loginUnionSuccess or loginUnionFail re-enables the button and hides
                    // the loader.
                    tv_login.setEnabled(false)
                    userLoginLoadingView.setVisibility(View.VISIBLE)
                    userLoginLoadingView.start()
                    // Builds a nested body. The outer map holds loginmethod, platform and the
                    // inner map under p3m0, and the inner map carries phone, verifyCode,
                    // registrationID, devicename and alias. It serialises to a shape like
                    // {"loginmethod":0,"platform":3,"p3m0":{"phone":...,"verifyCode":...}}.
                    val map: MutableMap<String, Any> = HashMap()
                    val plat: MutableMap<String, Any> = HashMap()
                    map["loginmethod"] = 0 //登录方式
                    map["platform"] = 3
                    plat["phone"] = phoneStr//手机号码
                    plat["verifyCode"] = verifyCode//验证码
                    // Falls back to an empty string when no registration id has been stored, so
                    // the key is always present in the request.
                    plat["registrationID"] = SharedPreferencesUtil.getString(
                            PenglaiApplication.singleInstance, "registrationId", "")

                    plat["devicename"] = Build.BRAND + "-" + Build.MODEL
                    plat["alias"] = CommonUtils.getUniqueId()
                    map["p3m0"] = plat
                    // fastjson turns the map into a JSON string, which is sent as a request body
                    // typed application/json with UTF-8.
                    val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map))
                    // The outcome comes back through loginUnionSuccess or loginUnionFail, which
                    // undo the loading state set above.
                    presenter!!.loginUnion(body)
                } else {
                    login_errorTip.setVisibility(View.VISIBLE)
                    login_errorTip.text = "请输入正确的手机号"
                    login_errorTip.setTextColor(ContextCompat.getColor(this@UserLoginActivity, R.color.color_FD545B))
                }

            }

        })
        // Runs after every edit of the code field. It hides the error tip, applies
        // checkLoginStatus, and then applies its own emptiness checks, which set the button state
        // again.
        edit_code.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                login_errorTip.setVisibility(View.GONE)
                checkLoginStatus()
                val phoneStr: Editable? = edit_phone.text
                val verifyCode: Editable? = edit_code.text
                // An empty code disables the button whatever the phone holds. Otherwise the button
                // is enabled once the phone field is non-empty. For example, phone 138 with code
                // 1234 is first disabled by checkLoginStatus and then enabled here, because both
                // fields are non-empty.
                if (TextUtils.isEmpty(verifyCode)) {
                    tv_login.setEnabled(false)
                    tv_login.setBackgroundResource(R.drawable.crowd_ebebeb_bg)
                    tv_login.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_959595))
                    return
                }
                if (!TextUtils.isEmpty(phoneStr)) {
                    tv_login.setEnabled(true)
                    tv_login.setBackgroundResource(R.drawable.crowd_1fa2ff_bg)
                    tv_login.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorWhite))
                } else {
                    tv_login.setEnabled(false)
                    tv_login.setBackgroundResource(R.drawable.crowd_ebebeb_bg)
                    tv_login.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_959595))
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {


            }

        })
        // Mirrors the code-field watcher with the checks in the other order: an empty phone
        // disables the button, and otherwise the code field decides.
        edit_phone.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                login_errorTip.setVisibility(View.GONE)
                checkLoginStatus()
                val phoneStr: Editable? = edit_phone.text
                if (TextUtils.isEmpty(phoneStr)) {
                    tv_login.setEnabled(false)
                    tv_login.setBackgroundResource(R.drawable.crowd_ebebeb_bg)
                    tv_login.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_959595))
                    return
                }
                val verifyCode: Editable? = edit_code.text
                if (!TextUtils.isEmpty(verifyCode)) {
                    tv_login.setEnabled(true)
                    tv_login.setBackgroundResource(R.drawable.crowd_1fa2ff_bg)
                    tv_login.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorWhite))
                } else {
                    tv_login.setEnabled(false)
                    tv_login.setBackgroundResource(R.drawable.crowd_ebebeb_bg)
                    tv_login.setTextColor(ContextCompat.getColor(
                            applicationContext, R.color.color_959595))
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        // Tapping either input clears the error tip, the same as editing it does.
        edit_phone.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                login_errorTip.setVisibility(View.GONE)
            }

        })
        edit_code.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                login_errorTip.setVisibility(View.GONE)
            }

        })
        // Carries the typed phone number over to the password screen and finishes this one, so
        // going back does not return here.
        tv_passwordLogin.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                startActivity(Intent(this@UserLoginActivity, UserPasswordLoginActivity::class.java)
                        .putExtra(LoginActivity.PARAM_LOGIN_PHONE_STRING, edit_phone.text.toString()))
                finish()

            }

        })
        iv_wechat.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The button stays disabled until a WeiXinCancelEvent arrives, getWxIsBindFail
                // runs or the bind screen returns without binding, so repeated taps cannot start
                // a second authorisation.
                iv_wechat.isEnabled=false
                weChatLoginHelper!!.sendOauth()

            }
        })
//        《朋来用户协议》
        tv_xyArrge.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {

                startActivity(Intent(this@UserLoginActivity,AgreementActivity::class.java))
            }

        })
    }

    /**
     * EventBus delivers WeiXinInfoEvent here on the main thread to a registered subscriber. The
     * whole event is first saved as JSON under WX_LOGIN_PARAMS. Then the profile fields, the
     * device identity and the stored registration id are flattened into one map and sent to the
     * presenter's wxIsBind.
     */
    fun onEventMainThread(infoEvent: WeiXinInfoEvent) {
        SharedPreferencesUtil.saveString(applicationContext, AppConst.WX_LOGIN_PARAMS, JSON.toJSONString(infoEvent))
        val loginParams = HashMap<String, Any>()
        loginParams.put("alias", CommonUtils.getUniqueId())//手机唯一标识符
        loginParams.put("city", infoEvent.infoModel.city)
        loginParams.put("country", infoEvent.infoModel.country)
        loginParams.put("devicename", Build.BRAND + "-" + Build.MODEL)
        loginParams.put("headimgurl", infoEvent.infoModel.headimgurl)
        loginParams.put("logintype", 3)
        loginParams.put("nickname", infoEvent.infoModel.nickname)
        loginParams.put("openid", infoEvent.infoModel.openid)
        loginParams.put("province", infoEvent.infoModel.province)
        // Uses an empty string when nothing is stored, the same fallback as the phone login.
        val registrationId = SharedPreferencesUtil.getString(PenglaiApplication.singleInstance, "registrationId", "")
        loginParams.put("registrationID", registrationId)
        loginParams.put("sex", infoEvent.infoModel.sex)
        loginParams.put("unionid", infoEvent.infoModel.unionid)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(loginParams))
        // The answer arrives in getWxIsBindSuccess or getWxIsBindFail.
        presenter!!.wxIsBind(body)
    }

    /**
     * Re-enables the WeChat button that its click handler disabled, so the user can try again
     * after cancelling.
     */
    fun onEventMainThread(cancelEvent: WeiXinCancelEvent) {
        iv_wechat.setEnabled(true)
    }

    /**
     * Restores the button and the loader, then saves the session fields from the result before
     * anything reads them back.
     */
    override fun loginUnionSuccess(loginUnionBean: LoginUnionBean) {
        tv_login.setEnabled(true)
        userLoginLoadingView.setVisibility(View.GONE)
        userLoginLoadingView.stop()
        ToastUtils.show("登录成功")
        SharedPreferencesUtil.saveString(this, AppConst.TOKEN, loginUnionBean.result.token)
        SharedPreferencesUtil.saveString(this, AppConst.AVATAR, loginUnionBean.result.avatar)
        SharedPreferencesUtil.saveString(this, AppConst.NICKNAME, loginUnionBean.result.nickname)
        SharedPreferencesUtil.saveString(this, AppConst.LOGIN_PHONE, loginUnionBean.result.loginname)
        SharedPreferencesUtil.saveInt(this, AppConst.UID, loginUnionBean.result.uid)
        // Reads the token back from SharedPreferences right after saving it and puts it in the
        // request header. A missing token gives an empty string.
        val token = SharedPreferencesUtil.getString(applicationContext,
                AppConst.TOKEN, "")
        RequestApi.setHeader(token)
        // Posts the event, sets RESULT_OK for the caller and then closes the screen. setResult
        // must come before finish for the caller to receive it.
        refreshSponsor()
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Posts a Message with what 0 and obj AppConst.EXIT_LOGIN on the default EventBus, where any
     * subscriber for Message receives it. This class has no handler for it.
     */
    private fun refreshSponsor() {
        val message = Message()
        message.what = 0
        message.obj = AppConst.EXIT_LOGIN
        EventBus.getDefault().post(message)
    }

    /**
     * Enables the login button only when the phone has exactly 11 characters and the code has more
     * than 3. For example, lengths 11 and 4 enable it, while 11 and 3 or 10 and 6 do not. Both
     * watchers call it first and then set the button state again with their own checks.
     */
    private fun checkLoginStatus() {
        val phoneStr: Editable = edit_phone.getText()
        val verifyCode: Editable = edit_code.getText()
        if (phoneStr.length == 11 && verifyCode.length > 3) {
            tv_login.setEnabled(true)
            tv_login.setBackgroundResource(R.drawable.crowd_1fa2ff_bg)
            tv_login.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorWhite))
        } else {
            tv_login.setEnabled(false)
            tv_login.setBackgroundResource(R.drawable.crowd_ebebeb_bg)
            tv_login.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_959595))
        }
    }

    /**
     * Undoes the loading state from the login click and shows the presenter's message in the red
     * error tip, leaving both fields as typed.
     */
    override fun loginUnionFail(msg: String) {
        tv_login.setEnabled(true)
        userLoginLoadingView.setVisibility(View.GONE)
        userLoginLoadingView.stop()
        login_errorTip.setVisibility(View.VISIBLE)
        login_errorTip.setText(msg)
        login_errorTip.setTextColor(ContextCompat.getColor(this, R.color.color_FD545B))
    }

    /**
     * Returns a new LoginPresenter tied to this view.
     */
    override fun initPresenter(): LoginContact.presenter {
        return LoginPresenter(this)
    }

    /**
     * If the bind flag is true, the user is logged in at once, with the token, avatar, nickname
     * and login name saved before the header is set. Otherwise BindWxActivity opens with the typed
     * phone number, and the result is awaited under request code 6666.
     */
    override fun getWxIsBindSuccess(wxBindBean: BindWxBean) {
        Log.i("fxg", "getWxIsBindSuccess")
        if (wxBindBean.result.isIsBindPhone) {
            ToastUtils.show("登录成功")
            SharedPreferencesUtil.saveString(this, AppConst.TOKEN, wxBindBean.result.token)
            SharedPreferencesUtil.saveString(this, AppConst.AVATAR, wxBindBean.result.avatar)
            SharedPreferencesUtil.saveString(this, AppConst.NICKNAME, wxBindBean.result.nickname)
            SharedPreferencesUtil.saveString(this, AppConst.LOGIN_PHONE, wxBindBean.result.loginname)
            val token = SharedPreferencesUtil.getString(applicationContext,
                    AppConst.TOKEN, "")
            RequestApi.setHeader(token)
            refreshSponsor()
            setResult(RESULT_OK)
            finish()
        } else {
            val bind_w = Intent(this@UserLoginActivity,
                    BindWxActivity::class.java)
            // Request code 6666 must match the check in onActivityResult, or this screen will not
            // close after binding.
            startActivityForResult(bind_w.putExtra(LoginActivity.PARAM_LOGIN_PHONE_STRING, edit_phone.getText().toString()), 6666)
        }
    }

    /**
     * Closes this screen when BindWxActivity returns RESULT_OK under request 6666. Any other
     * result, including a cancel, leaves the login screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 6666) {
            finish()
        } else if (requestCode == 6666) {
            iv_wechat.isEnabled = true
        }
    }

    /**
     * Re-enables the WeChat button and shows the message carried in the bean.
     */
    override fun getWxIsBindFail(wxBindBean: BindWxBean) {
        iv_wechat.isEnabled=true
        ToastUtils.showToast(wxBindBean.msg)
    }

    /**
     * The remaining LoginContact.view callbacks are not used by this screen and do nothing.
     */
    override fun wxLoginSuccessBindPhone(bindPhoneBean: BindPhoneBean) {}
    override fun bindWxLogiSuccess(resultBean: WxBindPhoneResponseBean.ResultBean) {}
    override fun getForgerPwdSuccess(forgetBean: VerifyCodeReponseBean) {}

    override fun getForgetPwdFail(forgetBean: VerifyCodeReponseBean) {}
    override fun noramlLoginSuccess(resultBean: WxBindPhoneResponseBean.ResultBean) {}
}
