package com.cynelio.meetingshare.tools.crowd.my.release

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdBean
import okhttp3.RequestBody

/**
 * Pairs the view and presenter contracts for the released crowd list; the presenter posts the
 * request body and hands the result to the view, or netWorkError when it fails.
 */
class MyReleaseCrowdContact {
    interface view : BaseView {
        fun setMyReleaseCrowdData(bean: MyCrowdBean)

        /**
         * A request that failed (failure flag or network error).
         */
        fun netWorkError() {}
    }

    interface presenter : BasePresenter {
        fun getMyReleaseCrowdData(body: RequestBody)
    }
}
