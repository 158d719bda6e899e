/*
 * Pairs the group-activity list screen with its presenter: the presenter fetches one page and
 * hands the result to the view.
 */
package com.cynelio.meetingshare.home.groupact

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

interface GroupContact {
    interface view : BaseView {

        fun setGroupList(bean: GroupActBean);

    }

    interface presenter : BasePresenter {
        fun getGroupList(page: Int, pageSize: Int)

    }
}
