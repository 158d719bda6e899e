/*
 * Pairs the verification screen's success callback with the presenter's submit call; both default
 * to doing nothing.
 */
package com.cynelio.meetingshare.mine.wallet.auth

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class AuthContact{

    interface view : BaseView {


        fun authSuccess(){}

    }

    interface presenter : BasePresenter {

        fun authAcount(params:String){}

    }
}
