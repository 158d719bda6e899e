package com.cynelio.meetingshare.tools.group.my.join

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.tools.group.my.MyGroupBean
import okhttp3.RequestBody

/**
 * 团购-已参加的团购
 */
class MyJoinGroupContact {
    /**
     * All members have empty default bodies, so an implementer overrides only what it needs.
     */
    interface view : BaseView {
        fun setMyJoinData(bean: MyGroupBean) {}

        /**
         * A request that failed (failure flag or network error).
         */
        fun netWorkError() {}
    }

    interface presenter : BasePresenter {
        fun getMyJoinGroup(body: RequestBody) {}

    }

}
