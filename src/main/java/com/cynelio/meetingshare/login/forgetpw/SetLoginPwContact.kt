/*
 * Defines the contract between the password-reset screen and its presenter. The activity calls
 * verifyChangeLoginPw, and the presenter reports a successful login through changeLoginPwSuccess.
 */
package com.cynelio.meetingshare.login.forgetpw

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.login.bindphone.WxBindPhoneResponseBean

import okhttp3.RequestBody

class SetLoginPwContact {
    interface view : BaseView {
        fun verifyCodeSuccess()
        fun changeLoginPwSuccess(resultBean: WxBindPhoneResponseBean.ResultBean)
    }

    interface presenter : BasePresenter {
        fun verifyChangeLoginPw(body: RequestBody, loginPhone: String, loginPw: String)
    }
}
