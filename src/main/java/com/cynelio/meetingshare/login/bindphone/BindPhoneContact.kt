/*
 * Pairs a presenter that sends a registration request body with a view that receives the
 * successful result.
 */
package com.cynelio.meetingshare.login.bindphone

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

import okhttp3.RequestBody

class BindPhoneContact {
    interface view : BaseView {
        fun registerAppSuccess(bean: WxBindPhoneResponseBean.ResultBean)
    }

    interface presenter : BasePresenter {
        fun registerApp(body: RequestBody)
    }
}
