/*
 * Groups the message screen's view and presenter contracts, whose methods default to empty bodies.
 */
package com.cynelio.meetingshare.mine.news

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class MsgContact {
    interface view : BaseView {
        fun setMsgInfo() {

        }
    }

    interface presenter : BasePresenter {
        fun getMsgInfo(params: String) {
        }
    }
}
