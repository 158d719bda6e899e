/*
 * Pairs the view and presenter contracts for the help screens; both methods default to doing
 * nothing.
 */
package com.cynelio.meetingshare.mine.help

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class HelpContact {
    interface view: BaseView{
        fun submitSuccess(string: String){}
    }
    interface presenter: BasePresenter{
        fun postInfo(params: String){}
    }
}
