/*
 * Declares the contract that pairs the screen's page request with the view callback receiving each
 * response.
 */
package com.cynelio.meetingshare.tools.group.more

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class ToolsGroupListContact {

    interface presenter : BasePresenter {
        fun getToolsGroupListData(page: Int, city: String)
    }

    interface view : BaseView {
        fun setToolsGroupListData(moreGroupBean: ToolsMoreGroupBean)

        /**
         * A page request that failed (failure flag or network error).
         */
        fun netWorkError() {}
    }
}
