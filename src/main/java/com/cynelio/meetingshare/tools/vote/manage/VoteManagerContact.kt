/*
 * Pairs the view callback for a successful stop with the presenter method that sends the stop
 * request.
 */
package com.cynelio.meetingshare.tools.vote.manage

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

import java.util.HashMap

class VoteManagerContact {
    interface view: BaseView {
        fun stopVoteSuccess()
    }

    interface presenter:BasePresenter{
        fun stopVoteHandler(params:HashMap<String,Any>)
    }
}
