/*
 * Runs either account registration or binding a phone number to a WeChat login, depending on the
 * boolean "param_register" intent extra. onCreate reads that flag first, and initView then sets up
 * titles, labels and listeners from it. The submit button goes to bindPhoneLogin, which posts
 * directly through RequestApi, or to register, which hands off to the presenter. Both paths end by
 * saving token, avatar and nickname to SharedPreferences and finishing. The activity is also the
 * TextWatcher for the phone and password fields, and uses focus to tell which field changed.
 */
package com.cynelio.meetingshare.login.bindphone

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.PenglaiApplication
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.login.LoginActivity
import com.cynelio.meetingshare.login.verifycode.GetVerifyCodeImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.ToastUtils

import de.greenrobot.event.EventBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_bind_phone.*

import okhttp3.MediaType
import okhttp3.RequestBody

class BindPhoneActivity : BaseActivity<BindPhoneContact.presenter>(),
    BindPhoneContact.view,TextWatcher, View.OnClickListener {

    /**
     * Set once in initIntent. It chooses the title, button label, verify-code type and which
     * submit path runs.
     */
    private var isRegister = false
    /**
     * Request code for the LoginActivity launched by tvBindWxLogin, checked in onActivityResult.
     */
    private val BIND_WX_LOGIN_REQUEST_CODE = 1
    val PARAM_LOGINNAME = "param_loginname"
    /**
     * Toggled by the eye icon and read by initInputPw to choose the password masking.
     */
    private var visiblePass = false//密码可见与不可见

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone)

        // Must run before initView, since initView reads isRegister.
        initIntent()
        initView()
    }

    private fun initIntent(){
        isRegister = intent.getBooleanExtra("param_register",false)
    }

    private fun initView(){

        setTitle(getString(if(isRegister) R.string.register else R.string.bind_phone))

        tvLoginNow.text = getString(if(!isRegister) R.string.login_right_now else R.string.register)
        // The bind-phone explanation area is shown only in bind mode.
        bindPhoneTextArea.visibility = if(isRegister) View.GONE else View.VISIBLE
        // Both fields share this activity as listener, so onTextChanged tells them apart by focus
        // rather than by the Editable it receives.
        etEnterPhone.addTextChangedListener(this)
        etEnterPassword.addTextChangedListener(this)

        tvGetVerify.setOnClickListener(this)
        tvLoginNow.setOnClickListener(this)
        ivEye.setOnClickListener(this)
        tvBindWxLogin.setOnClickListener(this)
    }

    override fun initPresenter(): BindPhoneContact.presenter {
        return BindPhonePresenter(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tvGetVerify->{
                val phone = etEnterPhone.text.toString()
                if(MatchUtils.isMobile(phone)) {

                    // The verify-code type sent to GetVerifyCodeImpl: 5 in bind mode, 1 in
                    // register mode.
                    val type = if(!isRegister) 5 else 1

                    val getVerifyImpl = GetVerifyCodeImpl(applicationContext, phone,type )
                    getVerifyImpl.getVerifyCode(tvGetVerify)
                    // When the listener reports that the phone already exists, the
                    // phoneNotRegisterAgain hint is shown and a toast appears. Otherwise the hint
                    // is hidden.
                    getVerifyImpl.setOnPhoneIsExistListener(object : GetVerifyCodeImpl.OnPhoneIsExistListener{
                        override fun isExist(isExist: Boolean) {
                            phoneNotRegisterAgain.visibility = if(isExist) View.VISIBLE else View.GONE
                            if(isExist){
                                ToastUtils.show("该手机号已绑定其他微信，请更换手机号")
                            }
                        }

                        override fun isExistMsg(msg: String) {
                        }

                    })

                }else{
                    ToastUtils.show(getString(R.string.input_right_phone))
                }
            }
            R.id.tvBindWxLogin->{
                // Passes the typed phone and the bind flag to LoginActivity. A RESULT_OK coming
                // back closes this screen in onActivityResult.
                startActivityForResult(Intent(applicationContext,LoginActivity::class.java).putExtra(LoginActivity.PARAM_LOGIN_PHONE_STRING,etEnterPhone.text.toString()).putExtra(LoginActivity.PARAM_BIND_WX_FLAG,true), BIND_WX_LOGIN_REQUEST_CODE)
            }
            R.id.tvLoginNow->{
                // Checks run in order: phone, then verify code, then password. The first empty
                // field shows its toast and stops submission.
                if(etEnterPhone.text.isEmpty()){
                    ToastUtils.show(getString(R.string.enter_phone))
                    return
                }
                if(etEnterVerify.text.isEmpty()){
                    ToastUtils.show(getString(R.string.enter_verify_code))
                    return
                }
                if(etEnterPassword.text.isEmpty()){
                    ToastUtils.show(getString(R.string.input_password))
                    return
                }
                if (!isRegister) {
                    bindPhoneLogin()
                }else{
                    register()
                }
            }
            R.id.ivEye -> {
                // The icon is swapped to match the state after the toggle below; for example,
                // hidden becomes visible and shows the open eye.
                if (visiblePass) {
                    ivEye.setImageResource(R.mipmap.icon_eye_close)
                } else {
                    ivEye.setImageResource(R.mipmap.icon_eye_open)
                }
                visiblePass = !visiblePass
                initInputPw()
            }
        }
    }

    //使用微信生成的参数登录
    private fun bindPhoneLogin(){
        // The request body merges the WeChat profile under "infoModel" in the saved
        // WX_LOGIN_PARAMS JSON with device data and the three form fields.
        val data = mutableMapOf<String,Any>()

        val infoParam:String? = SharedPreferencesUtil.getString(this, AppConst.WX_LOGIN_PARAMS,"")
        val jsonObject = JSON.parseObject(infoParam) ?: return
        val infoObject = jsonObject.get("infoModel") as JSONObject

        data["unionid"] = infoObject.getString("unionid")
        data["openid"] = infoObject.getString("openid")
        data["logintype"] = 3

        // Device name is brand and model joined by a hyphen, for example brand "A" and model "B"
        // give "A-B".
        data["devicename"] = android.os.Build.BRAND+"-"+android.os.Build.MODEL
        data["alias"] =CommonUtils.getUniqueId()
        data["registrationID"] = SharedPreferencesUtil.getString(PenglaiApplication.singleInstance,"registrationId","")

        data["nickname"] = infoObject.getString("nickname")
        data["city"] = infoObject.getString("city")
        data["country"] = infoObject.getString("country")
        data["headimgurl"] = infoObject.getString("headimgurl")
        data["province"] = infoObject.getString("province")
        data["sex"] = infoObject.getString("sex")
        data["phone"] = etEnterPhone.text.toString()
        data["code"] = etEnterVerify.text.toString()
        data["pwd"] = etEnterPassword.text.toString()
        // The request is sent only when the stored WeChat parameters are non-empty.
        if(!TextUtils.isEmpty(infoParam)) {
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(data))
            // The network call runs on the IO scheduler, and its result is handled on the main
            // thread so views and toasts can be touched.
            RequestApi.getInstance().wxBindPhoneLogin(body).subscribeOn(Schedulers.io())
                .doOnSubscribe(Consumer<Disposable> {})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<WxBindPhoneResponseBean> {
                    // Only a successful response changes state. A thrown error shows the
                    // throwable's text as a toast.
                    if(it.isSuccess) {
                        ToastUtils.show(getString(R.string.login_success))
                        SharedPreferencesUtil.saveString(this, AppConst.USER_INFO, it.result.toString())
                        hanlderLoginResult(it.result)
                        val tokenStr = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
                        RequestApi.setHeader(tokenStr)
                    }
                },Consumer<Throwable> {
                    ToastUtils.show(it.toString())
                })
        }
    }

    /**
     * Saves the session fields, opens LoginActivity in register mode only, then broadcasts the
     * refresh and closes this screen.
     */
    private fun hanlderLoginResult(result : WxBindPhoneResponseBean.ResultBean){
        SharedPreferencesUtil.saveString(applicationContext, AppConst.TOKEN, result.token)
        SharedPreferencesUtil.saveString(applicationContext, AppConst.AVATAR, result.avatar)
        SharedPreferencesUtil.saveString(applicationContext, AppConst.NICKNAME, result.nickname)

        if(isRegister){
            startActivity(Intent(applicationContext,LoginActivity::class.java).putExtra(LoginActivity.PARAM_BIND_WX_FLAG,true).putExtra(PARAM_LOGINNAME,etEnterPhone.text.toString()))
        }

        refreshSponsor()
        finish()
    }

    /**
     * Posts a Message with what 0 and obj EXIT_LOGIN on the default EventBus, so any subscribed
     * screens can react to the login change.
     */
    private fun refreshSponsor( ) {
        val message = Message()
        message.what = 0
        message.obj = AppConst.EXIT_LOGIN
        EventBus.getDefault().post(message)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // Only an OK result from the bind-login request closes this screen; other results leave it
        // open.
        if(requestCode == BIND_WX_LOGIN_REQUEST_CODE){
            if(resultCode == Activity.RESULT_OK){
                finish()
            }
        }
    }
    /**
     * Builds the registration body from the form and device data, then delegates the request to
     * the presenter. Success arrives back in registerAppSuccess.
     */
    fun register() {
        val params = mutableMapOf<String, Any>()
        params["loginname"] = etEnterPhone.text.toString()
        params["loginpassword"] = etEnterPassword.text.toString()
        params["devicename"] = Build.BRAND + "-" + Build.MODEL
        params["alias"] = CommonUtils.getUniqueId()
        params["logintype"] = 3
        params["verifyCode"] = etEnterVerify.text.toString()
        params["registrationID"] = SharedPreferencesUtil.getString(PenglaiApplication.singleInstance,"registrationId","")

        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSON.toJSONString(params)
        )
        presenter!!.registerApp(body)
    }
    /**
     * Presenter callback: stores the session fields, reports RESULT_OK to the caller and finishes.
     */
    override fun registerAppSuccess(bean: WxBindPhoneResponseBean.ResultBean) {
        SharedPreferencesUtil.saveString(this, AppConst.TOKEN, bean.token)
        SharedPreferencesUtil.saveString(this, AppConst.AVATAR, bean.avatar)
        SharedPreferencesUtil.saveString(this, AppConst.NICKNAME, bean.nickname)
        setResult(Activity.RESULT_OK)
        finish()
    }


    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The watcher is shared, so focus decides which field produced s.
        if(etEnterPhone.isFocused){
            // Closes the keyboard once the phone text matches a mobile number.
            if(MatchUtils.isMobile(s.toString())){
                KeyBoardUtil.closeKeybord(etEnterPhone,this)
            }
        }else if(etEnterPassword.isFocused){
            val subString = etEnterPassword.text.toString()
            // Caps the password at 12 characters. Typing a 13th trims the text to the first 12,
            // puts the cursor at 12 and shows a toast. The setText call re-enters this method with
            // length 12, so the trimming does not repeat.
            if (s.length > 12) {
                etEnterPassword.setText(subString.substring(0, 12))
                etEnterPassword.setSelection(12)
                ToastUtils.show(getString(R.string.set_password_limit))
            }
            // The submit button looks disabled below 6 characters: 5 gives the gray shape, 6 gives
            // the blue selector.
            tvLoginNow.setBackgroundResource(if(s.length <6 ) R.drawable.shape_gray_color else R.drawable.selector_bluetextck_clickbg)
            //处理眼睛
            initInputPw()
        }
    }

    /**
     * HideReturnsTransformationMethod shows plain text, and PasswordTransformationMethod masks it.
     * The method is called after each toggle and each password edit so the display follows
     * visiblePass.
     */
    private fun initInputPw() {
        if (visiblePass){
            etEnterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
        } else {
            etEnterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance())
        }
        etEnterPassword.postInvalidate()
        //切换后将EditText光标置于末尾
        val text = etEnterPassword.getText()
        if (text != null) {
            Selection.setSelection(text, text.length)
        }
    }
}
