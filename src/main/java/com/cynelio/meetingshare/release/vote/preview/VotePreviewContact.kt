/*
 * Pairs the vote preview view contract, which receives setData, with a presenter contract exposing
 * getDataFromServer.
 */
package com.cynelio.meetingshare.release.vote.preview

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class VotePreviewContact {
    /**
     * 视图
     */
    interface view : BaseView {
        fun setData()
    }

    /**
     * p层
     */
    interface presenter : BasePresenter {
        fun getDataFromServer()
    }
}
