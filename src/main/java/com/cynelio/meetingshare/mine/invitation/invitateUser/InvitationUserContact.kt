/*
 * Pairs the presenter requests for invited users, invited sponsors and the user QR code with the
 * view callbacks that receive each result.
 */
package com.cynelio.meetingshare.mine.invitation.invitateUser

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class InvitationUserContact{
    interface presenter : BasePresenter{
        fun getInvationUserData(params: String)
        fun getInvitateSponSorData(params: String)
        fun getUserQrCode()
    }

    interface view : BaseView{
        fun setUserData(invitateUserBean: InvitateUserBean)
        fun setSponsorData(invitateSporsorBean: InvitateSponSorBean)
        fun setUserQrCodeString(result: String)
    }
}
