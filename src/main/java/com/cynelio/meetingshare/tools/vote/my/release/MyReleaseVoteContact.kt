package com.cynelio.meetingshare.tools.vote.my.release

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.tools.vote.my.MyVoteBean

import okhttp3.RequestBody

/**
 * Contract between the released-votes fragment and its presenter: the presenter posts a JSON
 * request body and hands the parsed result back to the view, or netWorkError when it fails.
 */
class MyReleaseVoteContact {
    interface view: BaseView{
        fun setMyReleaseVoteData(myVoteBean: MyVoteBean)

        /**
         * A request that failed (failure flag or network error).
         */
        fun netWorkError() {}
    }
    interface presenter: BasePresenter{
        fun getMyReleaseVoteData(body:RequestBody)
    }
}
