/*
 * Declares the presenter and view contract for loading the votes the user has joined, with the
 * request sent as a RequestBody.
 */
package com.cynelio.meetingshare.tools.vote.my.join

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.tools.vote.my.MyVoteBean

import okhttp3.RequestBody

class MyJoinVoteContact {
    interface presenter:BasePresenter{
        fun getMyJoinVoteData(body : RequestBody)
    }
    interface view:BaseView{
        /**
         * netWorkError has an empty default body, so implementers may skip it.
         */
        fun setMyJoinData(myVoteBean: MyVoteBean)

        /**
         * A request that failed (failure flag or network error).
         */
        fun netWorkError() {}
    }
}
