/*
 * Defines the contract between the login screen and its presenter. The presenter side takes okhttp
 * request bodies and starts the network calls. The view side receives the parsed response beans
 * once a call finishes.
 */
package com.cynelio.meetingshare.login

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.login.bindphone.BindPhoneBean
import com.cynelio.meetingshare.login.bindphone.WxBindPhoneResponseBean
import com.cynelio.meetingshare.login.forgetpw.VerifyCodeReponseBean
import com.cynelio.meetingshare.login.verifycode.BindWxBean
import com.cynelio.meetingshare.login.verifycode.LoginUnionBean
import okhttp3.RequestBody

class LoginContact {
    interface presenter : BasePresenter {
        fun normalPhoneLogin(body: RequestBody)
        fun bindWxLogin(body: RequestBody)//绑定手机号微信登录
        fun WxLogin(body: RequestBody)//微信登录，是否有手机
        fun loginUnion(body: RequestBody)//五大联盟列表
        fun getForgetPwd(body: RequestBody)//获得忘记密码验证码
        fun wxIsBind(body: RequestBody)//绑定微信

    }

    interface view : BaseView {
        /**
         * Receives only the nested result object of the response, not the whole response.
         */
        fun noramlLoginSuccess(resultBean: WxBindPhoneResponseBean.ResultBean)
        fun bindWxLogiSuccess(resultBean: WxBindPhoneResponseBean.ResultBean)
        fun wxLoginSuccessBindPhone(bindPhoneBean: BindPhoneBean)
        fun loginUnionSuccess(loginUnionBean: LoginUnionBean)
        /**
         * Unlike the other failure callbacks, this one gets only the server message rather than
         * the whole response bean.
         */
        fun loginUnionFail(msg: String)
        fun getForgerPwdSuccess(forgetBean: VerifyCodeReponseBean)//获取验证码
        fun getForgetPwdFail(forgetBean: VerifyCodeReponseBean)

        /**
         * 绑定微信
         */
        fun getWxIsBindSuccess(wxBindBean: BindWxBean)
        fun getWxIsBindFail(wxBindBean: BindWxBean)

    }
}
