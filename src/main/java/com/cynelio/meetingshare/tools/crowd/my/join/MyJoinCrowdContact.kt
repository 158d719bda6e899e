/*
 * Contract between the joined-crowd list and its presenter: the presenter takes a ready JSON
 * request body and answers through setMyJoinData on success or netWorkError on failure.
 */
package com.cynelio.meetingshare.tools.crowd.my.join

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdBean
import okhttp3.RequestBody

object MyJoinCrowdContact {
    interface view : BaseView {
        fun setMyJoinData(myVoteBean: MyCrowdBean)

        /**
         * A request that failed (failure flag or network error).
         */
        fun netWorkError() {}
    }

    interface presenter : BasePresenter {
        fun getMyJoinCrowdData(body: RequestBody)

    }
}
