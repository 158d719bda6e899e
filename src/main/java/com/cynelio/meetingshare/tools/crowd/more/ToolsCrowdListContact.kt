/*
 * Declares the contract for the paged crowd list: the presenter fetches a page by number and the
 * view receives the resulting bean, or netWorkError when the request fails.
 */
package com.cynelio.meetingshare.tools.crowd.more

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class ToolsCrowdListContact {
    interface view : BaseView {
        fun setToolsCrowdListData(bean:ToolsMoreCrowdBean)

        /**
         * A page request that failed (failure flag or network error).
         */
        fun netWorkError() {}
    }

    interface presenter : BasePresenter {
        /**
         * The activity passes 1 for the first page and increases it by one for each further page.
         */
        fun getToolsCrowdListData(page:Int)
    }
}
