/*
 * Handles phone-and-password login and, when started with the bind flag, binding an already
 * authorised WeChat account to a phone account. onCreate reads the intent extras first, and
 * initView then adapts the screen to the chosen mode. Clicks lead to login, to WeChat OAuth
 * through the helper, or to the forgot-password screen. The OAuth result arrives later as a
 * WeiXinInfoEvent, which is saved to shared preferences so that bind mode can rebuild the WeChat
 * profile from it. Every path builds a JSON body from a map for the presenter, whose success
 * callbacks store the session and notify other screens over EventBus.
 */
package com.cynelio.meetingshare.login

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.PenglaiApplication
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.login.bindphone.BindPhoneActivity
import com.cynelio.meetingshare.login.bindphone.BindPhoneBean
import com.cynelio.meetingshare.login.bindphone.WxBindPhoneResponseBean
import com.cynelio.meetingshare.login.forgetpw.ForgotPwVerifyActivity
import com.cynelio.meetingshare.login.forgetpw.VerifyCodeReponseBean
import com.cynelio.meetingshare.login.verifycode.BindWxBean
import com.cynelio.meetingshare.login.verifycode.LoginUnionBean
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper
import com.cynelio.meetingshare.wxapi.WeiXinInfoEvent
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.activity_login_new.*
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.HashMap

/**
 * Serves as the view that LoginPresenter reports back to, and as the click listener for its own
 * buttons.
 */
class LoginActivity : BaseActivity<LoginContact.presenter>(), LoginContact.view, View.OnClickListener {

    companion object {
        /**
         * Intent extra key. When true, the phone field becomes read-only, the WeChat button is
         * hidden and submitting sends a bind request instead of a plain login.
         */
        val PARAM_BIND_WX_FLAG = "bindWxFlag"
        /**
         * Intent extra key for a phone number used to prefill the phone field.
         */
        val PARAM_LOGIN_PHONE_STRING="loginPhoneNum"
    }

    private var weChatLoginHelper: WeChatLoginHelper? = null
    /**
     * Set once in initIntent and then read by both initView and login, so the mode cannot change
     * while the screen is open.
     */
    private var isShowWxLogin=false
    /**
     * When the extra is absent, initIntent falls back to this empty-string default.
     */
    private var loginPhone: String? = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_new)
        // Must run before initView, because initView reads the mode flag and the phone number that
        // this call fills in.
        initIntent()
        initView()
    }

    private fun initIntent() {
        isShowWxLogin=intent.getBooleanExtra(PARAM_BIND_WX_FLAG,false)
        loginPhone=intent.getStringExtra(PARAM_LOGIN_PHONE_STRING) ?: ""

    }

    private fun initView() {
        weChatLoginHelper= WeChatLoginHelper(this)
        setTitle(getString(R.string.phone_login))
        loginPhoneView.setText(loginPhone)
        // Removing the key listener blocks typing, so in bind mode the phone number stays as it
        // was passed in.
        if (isShowWxLogin){ loginPhoneView.keyListener=null }

        loginNowView.setOnClickListener(this)
        wechatLoginView.setOnClickListener(this)
        loginNowView.text=if (isShowWxLogin) getString(R.string.phone_bind_wx)else getString(R.string.login_right_now)
        if (isShowWxLogin){
            wechatLoginView.visibility = View.GONE
        }else{
            wechatLoginView.visibility = View.VISIBLE
        }
        forgotPw.setOnClickListener(this)
        loginPhoneView.setText(loginPhone)
        // Moves the cursor to the end of the prefilled number, e.g. an 11-digit number gives
        // selection 11.
        if (loginPhone!!.length>0){loginPhoneView.setSelection(loginPhone!!.length) }

    }



    override fun onClick(v: View) {
        when (v.id) {
            R.id.loginNowView -> {
                login()
            }

            R.id.wechatLoginView -> {
                // The authorisation result is not returned here; it arrives asynchronously through
                // onEventMainThread.
                weChatLoginHelper!!.sendOauth()
            }

            R.id.forgotPw->{
                toForgetPassword()

            }
        }
    }



    /**
     * greenrobot EventBus calls this on the main thread based on the method name. The whole event
     * is saved first so that a later bind-mode login can read its infoModel.
     */
    fun onEventMainThread(event: WeiXinInfoEvent) {
        SharedPreferencesUtil.saveString(applicationContext, AppConst.WX_LOGIN_PARAMS, JSON.toJSONString(event))


        val map = HashMap<String, Any?>()
        map["unionid"] = event.infoModel.unionid
        map["openid"] = event.infoModel.openid
        map["accessToken"] = event.accessToken
        map["refreshToken"] = event.refreshToken
        map["expiration"] = event.expiresIn
        // Every request built in this class sends login type 3.
        map["logintype"] = 3
        map["nickname"] = event.infoModel.nickname
        map["city"] = event.infoModel.city
        map["country"] = event.infoModel.country
        map["headimgurl"] = event.infoModel.headimgurl
        map["province"] = event.infoModel.province
        map["sex"] = event.infoModel.sex
        // Gives an empty string if no registration id was ever stored.
        val registrationId=SharedPreferencesUtil.getString(PenglaiApplication.singleInstance,"registrationId","")
        map["registrationID"]=registrationId
        // Joins the brand and the model with a dash, e.g. brand acme and model X1 give acme-X1.
        map["devicename"]= Build.BRAND + "-" + Build.MODEL


        map["alias"]= CommonUtils.getUniqueId()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map))
        presenter!!.WxLogin(body)
    }

    /**
     * Checks run in order: empty phone, then empty password, then mobile format. The first check
     * that fails shows a toast and returns before any request is built.
     */
    private fun login() {
        when {
            "" == loginPhoneView.text.toString() -> {
                ToastUtils.show(getString(R.string.phone_empty))
                return
            }
            "" == passwordView.text.toString() -> {
                ToastUtils.show(getString(R.string.pw_empty))
                return
            }
        }


        if(""!=loginPhoneView.text.toString()) {
            // MatchUtils.isMobile decides the accepted phone format; a mismatch stops the login
            // here.
            if(!MatchUtils.isMobile(loginPhoneView.text.toString())) {
                ToastUtils.show(getString(R.string.phone_is_error))
                return
            }
        }
        if(isShowWxLogin){
            // Bind the WeChat account saved at WeChat login to this phone account
            val map = HashMap<String, Any>()
            // Parses the JSON that onEventMainThread saved. Its nested infoModel object supplies
            // the WeChat profile, which is sent together with the typed phone and password.
            val parmas=JSON.parseObject(SharedPreferencesUtil.getString(this,AppConst.WX_LOGIN_PARAMS,"")) ?: return
            val infoModel=parmas["infoModel"]  as JSONObject
            map["unionid"]  = infoModel.getString("unionid")
            map["openid"]  = infoModel.getString("openid")
            map["logintype"]  = 3
            map["devicename"]= Build.BRAND + "-" + Build.MODEL
            map["alias"]= CommonUtils.getUniqueId()
            val registrationId=SharedPreferencesUtil.getString(PenglaiApplication.singleInstance,"registrationId","")
            map["registrationID"]=registrationId
            map["nickname"] = infoModel.getString("nickname")
            map["city"] =    infoModel.getString("city")
            map["country"] = infoModel.getString("country")
            map["headimgurl"] =   infoModel.getString("headimgurl")
            map["province"] = infoModel.getString("province")
            map["sex"] = infoModel.getString("sex")
            map["phone"] = loginPhoneView.text.toString()
            map["pwd"] = passwordView.text.toString()
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map))
            presenter!!.bindWxLogin(body)

        }else{
            // A plain login sends only the credentials and device fields, under the loginname and
            // loginpassword keys, with no WeChat or registration data.
            val map = HashMap<String, Any>()
            map["loginname"]  = loginPhoneView.text.toString()
            map["loginpassword"] = passwordView.text.toString()
            map["logintype"]  = 3
            map["devicename"]= Build.BRAND + "-" + Build.MODEL
            map["alias"]= CommonUtils.getUniqueId()
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map))
            presenter!!.normalPhoneLogin(body)
        }

    }



    /**
     * Passes whatever is currently typed, which may be empty, so the reset screen can prefill it.
     */
    private fun toForgetPassword() {
        startActivity(  Intent(this,ForgotPwVerifyActivity::class.java)
            .putExtra(ForgotPwVerifyActivity.PARAM_PHONE_NUMBER_STRING,loginPhoneView.text.toString()))

    }

    /**
     * Presenter callback for a successful plain login. It stores the session fields, installs the
     * token as the request header and returns RESULT_OK to the caller before closing.
     */
    override fun noramlLoginSuccess(resultBean: WxBindPhoneResponseBean.ResultBean) {
        ToastUtils.show("手机号登录成功")
        SharedPreferencesUtil.saveString(this@LoginActivity, AppConst.TOKEN, resultBean.token)
        SharedPreferencesUtil.saveString(this@LoginActivity, AppConst.AVATAR, resultBean.avatar)
        SharedPreferencesUtil.saveString(this@LoginActivity, AppConst.NICKNAME, resultBean.nickname)
        SharedPreferencesUtil.saveString(this@LoginActivity, AppConst.LOGIN_PHONE, resultBean.loginname)
        // Reads back the token stored two lines above, so the header receives the value the server
        // returned.
        val token= SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN,"")
        RequestApi.setHeader(token)
        refreshSponsor()
        setResult(Activity.RESULT_OK)
        finish()
    }
    /**
     * Works like the plain-login callback, except that it stores no LOGIN_PHONE value.
     */
    override fun bindWxLogiSuccess(resultBean: WxBindPhoneResponseBean.ResultBean) {
        ToastUtils.show("微信绑定登录成功")
        SharedPreferencesUtil.saveString(this@LoginActivity, AppConst.TOKEN, resultBean.token)
        SharedPreferencesUtil.saveString(this@LoginActivity, AppConst.AVATAR, resultBean.avatar)
        SharedPreferencesUtil.saveString(this@LoginActivity, AppConst.NICKNAME, resultBean.nickname)
        val token= SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN,"")
        RequestApi.setHeader(token)
        refreshSponsor()
        setResult(Activity.RESULT_OK)
        finish()
    }


    /**
     * Result of the WeChat login request. If the account already has a phone bound, the session is
     * stored and other screens are notified. Otherwise BindPhoneActivity opens. Neither branch
     * sets the request header or finishes this screen.
     */
    override fun wxLoginSuccessBindPhone(bindPhoneBean: BindPhoneBean) {
        if(bindPhoneBean.result.isIsBindPhone){
            SharedPreferencesUtil.saveString(this@LoginActivity, AppConst.TOKEN, bindPhoneBean.result.token)
            SharedPreferencesUtil.saveString(this@LoginActivity, AppConst.AVATAR, bindPhoneBean.result.avatar)
            SharedPreferencesUtil.saveString(this@LoginActivity, AppConst.NICKNAME, bindPhoneBean.result.nickname)
            refreshSponsor()
            Log.d("bindPhoneBean",bindPhoneBean.result.toString())
        }else{
            Log.d("bindPhoneBean",bindPhoneBean.result.toString())
            startActivity(Intent(this@LoginActivity,BindPhoneActivity::class.java))
        }
    }


    /**
     * Posts a Message with what 0 and EXIT_LOGIN as its object on the default EventBus, so any
     * Message subscriber is told that the login state changed.
     */
    private fun refreshSponsor(){
        val message=Message()
        message.what = 0
        message.obj=AppConst.EXIT_LOGIN
        EventBus.getDefault().post(message)

    }
    override fun getWxIsBindSuccess(wxBindBean: BindWxBean) {

    }

    override fun getWxIsBindFail(wxBindBean: BindWxBean) {

    }

    override fun getForgetPwdFail(forgetBean: VerifyCodeReponseBean) {
    }

    override fun getForgerPwdSuccess(forgetBean: VerifyCodeReponseBean
    ) {
    }


    /**
     * Supplies the LoginPresenter that holds this activity as its view.
     */
    override fun initPresenter(): LoginContact.presenter {
        return LoginPresenter(this)
    }

    override fun loginUnionSuccess(loginUnionBean: LoginUnionBean){
    }

    override fun loginUnionFail(msg: String) {
    }

}
