/*
 * Declares the view and presenter contracts for loading invitation figures; the view's default
 * bodies leave only setErrorMsg required.
 */
package com.cynelio.meetingshare.mine.invitation.myinvitate

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class InvitationContact {
    interface view: BaseView{
        fun setInvitationData(result: InvitateBean.ResultBean) {}

        fun setErrorMsg(msg: String)
    }

    interface presenter: BasePresenter {
        fun getInvitationData(params: String) {}
    }
}
