/*
 * Runs a password reset that takes a phone number, an SMS code and a new password. initView wires
 * every listener. The eye icon flips visiblePass and reapplies the input masking. The code button
 * checks the number and then asks GetVerifyCodeImpl to send a code. Three text watchers keep the
 * submit button's enabled look in step with the field lengths. Submitting checks the fields again
 * and sends a JSON body through presenter.getForgetPwd. The outcome returns through
 * getForgetPwdFail or getForgerPwdSuccess.
 */
package com.cynelio.meetingshare.login

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.login.bindphone.BindPhoneBean
import com.cynelio.meetingshare.login.bindphone.WxBindPhoneResponseBean
import com.cynelio.meetingshare.login.forgetpw.VerifyCodeReponseBean
import com.cynelio.meetingshare.login.verifycode.BindWxBean
import com.cynelio.meetingshare.login.verifycode.GetVerifyCodeImpl
import com.cynelio.meetingshare.login.verifycode.LoginUnionBean
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_password_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

class PasswordActivity : BaseActivity<LoginContact.presenter>(), LoginContact.view {
    /**
     * Read by initInputPw to choose between plain and masked password text; only the eye icon's
     * click handler changes it.
     */
    private var visiblePass: Boolean = false   //默认不显示密码
    /**
     * Filled from the launching intent in initView and used to prefill the phone field.
     */
    private var loginPhone: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_layout)
        initView()
    }

    private fun initView() {
        // With ADJUST_PAN the window pans when the keyboard opens instead of resizing, so the form
        // layout keeps its size.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this,3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.login_back_button)
        loginPhone = intent.getStringExtra(LoginActivity.PARAM_LOGIN_PHONE_STRING)
        edit_phone.setText(loginPhone)
        // Puts the cursor after the prefilled number so further typing appends to it.
        edit_phone.setSelection(loginPhone!!.length)
        ivPasswordEye.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The icon is chosen from the state before the flip: if the password is shown now,
                // the closed eye appears because the next state is masked.
                if (visiblePass) {
                    ivPasswordEye.setImageResource(R.mipmap.icon_eye_close)
                } else {
                    ivPasswordEye.setImageResource(R.mipmap.icon_eye_open)
                }
                // The flag must flip before initInputPw runs, since that method reads it to pick
                // the transformation.
                visiblePass = !visiblePass
                initInputPw()
            }
        })
        tv_passwordCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //点击发送验证码
                val phoneNum = edit_phone.text.toString()
                //验证手机号码
                if (TextUtils.isEmpty(phoneNum)) {
                    tv_passwordTip.setText("手机号不能为空")
                    tv_passwordTip.visibility = View.VISIBLE
                    return
                }
                tv_passwordTip.visibility = View.GONE

                if (MatchUtils.isMobile(phoneNum)) {
                    // Only a number that passes MatchUtils.isMobile reaches the code request,
                    // which receives the phone and the literal 2.
                    val verifyCodeImpl = GetVerifyCodeImpl(applicationContext, phoneNum, 2)
                    verifyCodeImpl.getVerifyCode(tv_passwordCode)
                    verifyCodeImpl.setOnPhoneIsExistListener(object : GetVerifyCodeImpl.OnPhoneIsExistListener {
                        // The tip text is greyed here to read as a hint about resending after the
                        // countdown, not as an error.
                        override fun isExist(isOldUser: Boolean) {
                            tv_passwordTip.visibility = View.VISIBLE
                            tv_passwordTip.text = "没收到验证码？倒计时结束后可重新获取"
                            tv_passwordTip.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorAAA))
                        }

                        // Shows the message string passed to this callback in the tip.
                        override fun isExistMsg(msg: String) {
                            tv_passwordTip.text = msg
                            tv_passwordTip.visibility = View.VISIBLE
                        }
                    })
                } else {
                    tv_passwordTip.visibility = View.VISIBLE
                }
                tv_passwordTip.text = "请输入正确的手机号"
            }
        })
        etSetPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on every edit, so the submit button state and the masking are refreshed as the
            // user types.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkInputStatus()
                var pass = etSetPassword.text.toString()
                // Caps input at 12 characters. Pasting 15 characters replaces the text with its
                // first 12, sets the cursor to 12 and shows a toast. The nested setText fires this
                // callback again, but at length 12 it does not truncate a second time.
                if (s!!.length > 12) { //最长12个字符
                    etSetPassword.setText(pass.substring(0, 12))
                    //将光标放到最后
                    etSetPassword.setSelection(12)
                    var toast = getString(R.string.set_password_limit)
                    ToastUtils.show(toast)
                }
                initInputPw()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        //添加验证码输入的监听
        tv_forgetword_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Code edits only refresh the submit button state.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkInputStatus()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        //电话号码输入监听
        edit_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Phone edits also refresh the submit button, so clearing the number disables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkInputStatus()
            }
        })
        tv_passwordDone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val phone = edit_phone.text.toString()
                val code = tv_forgetword_code.text.toString()
                val password = etSetPassword.text.toString()
                // The fields are checked in order (phone, code, password). Only the first empty
                // one is reported, and the click ends there.
                if (TextUtils.isEmpty(phone)) {
                    tv_passwordTip.text = "手机号不能为空"
                    tv_passwordTip.visibility = View.VISIBLE
                    return
                } else if (TextUtils.isEmpty(code)) {
                    tv_passwordTip.text = "验证码不能为空"
                    tv_passwordTip.visibility = View.VISIBLE
                    return
                } else if (TextUtils.isEmpty(password)) {
                    tv_passwordTip.text = "密码不能为空"
                    tv_passwordTip.visibility = View.VISIBLE
                    return
                } else {
                    tv_passwordTip.visibility = View.GONE
                }
                // The format check is repeated here because the button only tests length in
                // checkInputStatus.
                if (MatchUtils.isMobile(phone)) {
                    val map = HashMap<String, String>()
                    map["loginname"] = phone
                    map["code"] = code
                    map["loginpassword"] = password
                    // Sends the body as UTF-8 JSON with the keys loginname, code and
                    // loginpassword, for example
                    // {"loginname":"13800000000","code":"1234","loginpassword":"abc123"}.
                    val formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            JSON.toJSONString(map))
                    presenter!!.getForgetPwd(formBody)
                } else {
                    tv_passwordTip.visibility = View.VISIBLE
                    tv_passwordTip.text = "请输入正确的手机号"
                }

            }
        })

    }
    /**
     * 检查按钮接受状态
     */
    private fun checkInputStatus() {
        val phone = edit_phone.text
        val code = tv_forgetword_code.text
        val inputSetPassword = etSetPassword.text
        // The button is enabled only when the phone has at least 11 characters, the code at least
        // 4 and the password at least 6. For example, 11, 4 and 6 characters enable it, while a
        // 5-character password keeps it grey.
        if (phone.length > 10 && code.length > 3 && inputSetPassword.length > 5) {
            tv_passwordDone.setEnabled(true)
            tv_passwordDone.setBackgroundResource(R.drawable.crowd_1fa2ff_bg)
            tv_passwordDone.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorWhite))
        } else {
            // Disabling the button and switching to the grey background happen together, so its
            // look always matches whether it can be clicked.
            tv_passwordDone.setEnabled(false)
            tv_passwordDone.setBackgroundResource(R.drawable.crowd_ebebeb_bg)
            tv_passwordDone.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_959595))
        }
    }

    /**
     * 密码visibleTypeface焦点处理
     */
    private fun initInputPw() {
        //show password
        if (visiblePass) {
            //可见
            etSetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
        } else {
            //不可见
            etSetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance())
        }
        // Asks the field to redraw so the new masking shows.
        etSetPassword.postInvalidate()
        //cursor focus to last
        val msgTxt = etSetPassword.getText()
        if (msgTxt != null) {
            // Moves the cursor to the end of the password after the transformation is swapped, so
            // typing continues at the end.
            Selection.setSelection(msgTxt as Spannable, msgTxt.length)
        }
    }

    /**
     * This and the following login and WeChat callbacks of LoginContact.view do nothing on this
     * screen; only the forgot-password results act.
     */
    override fun wxLoginSuccessBindPhone(bindPhoneBean: BindPhoneBean) {
    }

    override fun noramlLoginSuccess(resultBean: WxBindPhoneResponseBean.ResultBean) {
    }

    override fun bindWxLogiSuccess(resultBean: WxBindPhoneResponseBean.ResultBean) {
    }

    override fun loginUnionSuccess(loginUnionBean: LoginUnionBean) {
    }

    override fun loginUnionFail(msg: String) {
    }

    override fun getWxIsBindSuccess(wxBindBean: BindWxBean) {
    }

    override fun getWxIsBindFail(wxBindBean: BindWxBean) {
    }

    override fun getForgetPwdFail(forgetBean: VerifyCodeReponseBean) {
        // Shows the failure message from the response and leaves the form open so the user can
        // retry.
        ToastUtils.showToast(forgetBean.msg)

    }

    override fun getForgerPwdSuccess(forgetBean: VerifyCodeReponseBean) {
        // On success the screen shows a confirmation toast and closes.
        ToastUtils.showToast("密码修改成功")
        finish()

    }

    override fun initPresenter(): LoginContact.presenter {
        // Gives the presenter this activity as its view, which is how the getForgetPwd results
        // reach the two callbacks above.
        return LoginPresenter(this)
    }

}
