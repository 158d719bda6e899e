/*
 * Pairs a presenter that submits a verification-code check with a view notified only when the
 * check succeeds.
 */
package com.cynelio.meetingshare.login.forgetpw

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

import okhttp3.RequestBody

class ForgetPwContact {
    interface view : BaseView {
        fun verifyCodeSuccess()
    }

    interface presenter : BasePresenter {
        fun verifyCodeFromServer(body: RequestBody)
    }
}
