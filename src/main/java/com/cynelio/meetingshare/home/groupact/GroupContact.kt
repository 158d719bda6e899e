/*
 * Pairs the group-activity list screen with its presenter: the presenter fetches one page and
 * hands the result to the view, or tells it through netWorkError that the request failed.
 */
package com.cynelio.meetingshare.home.groupact

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

interface GroupContact {
    interface view : BaseView {

        fun setGroupList(bean: GroupActBean);

        /**
         * A page request that failed (failure flag or network error).
         */
        fun netWorkError() {}

    }

    interface presenter : BasePresenter {
        fun getGroupList(page: Int, pageSize: Int)

    }
}
