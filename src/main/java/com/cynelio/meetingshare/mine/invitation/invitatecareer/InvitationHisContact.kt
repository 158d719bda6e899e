/*
 * Pairs a presenter contract that fetches invitation history with a view contract that receives
 * the loaded result, or netWorkError when the request fails.
 */
package com.cynelio.meetingshare.mine.invitation.invitatecareer

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class InvitationHisContact {

    interface presenter : BasePresenter {
        fun getInviteHisData()
    }

    interface view : BaseView {
        fun setInvitateHisData(invitationResultBean: InvitationHisBean.ResultBean)

        /**
         * A history request that failed (failure flag or network error).
         */
        fun netWorkError() {}
    }
}
