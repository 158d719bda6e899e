/*
 * Declares the password-change screen contract; both methods have empty default bodies, so
 * overriding them is optional.
 */
package com.cynelio.meetingshare.mine.setting.changepass

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class ChangePassContact {

    interface presenter : BasePresenter {
        fun changePass(params: String) {}
    }

    interface view : BaseView {
        fun setChangePassSuccess() {}
    }
}
