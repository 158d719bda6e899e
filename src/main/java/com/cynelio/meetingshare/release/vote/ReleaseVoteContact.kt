/*
 * Pairs a presenter contract (submit a vote, load data, fetch a random picture URL) with a view
 * contract that receives each result; the picture methods default to doing nothing.
 */
package com.cynelio.meetingshare.release.vote

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean

class ReleaseVoteContact {

    interface presenter : BasePresenter {
        fun getDataFromServer()

        fun releaseVote(releaseVoteBean:ReleaseVoteBean)

        fun getRandomUrl() {}
    }

    interface view : BaseView {
        fun setData()

        fun createVoteCallBack(releaseSuccessBean:ReleaseSuccessBean)

        fun setRandomPic(url:String){}
    }
}
