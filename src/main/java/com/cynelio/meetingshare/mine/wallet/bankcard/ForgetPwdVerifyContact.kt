/*
 * Pairs the verify screen's single success callback with the presenter call that sends the code
 * for checking.
 */
package com.cynelio.meetingshare.mine.wallet.bankcard

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

import okhttp3.RequestBody

class ForgetPwdVerifyContact {
    interface view : BaseView {
        fun verifyCodeSuccess()
    }

    interface presenter : BasePresenter {
        //忘记密码中验证验证码是否正确
        fun verifyCodeFromServer(body: RequestBody)

    }
}
