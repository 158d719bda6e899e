/*
 * Phone-change contract: setChangeTelSuccess and changeTel have empty defaults, while the
 * version-list pair must be implemented by every view and presenter.
 */
package com.cynelio.meetingshare.mine.setting.changephone

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.mine.setting.aboutus.FuncIntroBean

class ChangePhoneContact {
    interface view : BaseView {
        fun setChangeTelSuccess() {}
        fun setFunVersionList(bean: FuncIntroBean)
    }

    interface presenter : BasePresenter {
        fun changeTel(params: String) {}
        fun getFunVersionList(params: String)
    }
}
