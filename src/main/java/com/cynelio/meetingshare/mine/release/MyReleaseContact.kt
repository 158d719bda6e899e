/*
 * Defines the release screen's paired contracts: each presenter request takes a JSON string, each
 * view callback reports a result, and every member has an empty default body.
 */
package com.cynelio.meetingshare.mine.release

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class MyReleaseContact {
    interface presenter: BasePresenter{
        fun getReleaseData(params: String){}
        fun delItem(params: String){}
        fun cancelAuth(params: String){}
        fun cancelOpen(params: String){}
    }
    interface view: BaseView{
        fun setReleaseData(myReleaseData: MyReleaseBean){}
        fun delSuccess(){}
        fun cancelAuthSuccess(){}
        fun cancelOpenSuccess(){}
    }
}
