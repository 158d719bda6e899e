/*
 * Pairs the vote list view, which receives a loaded page, with the presenter that fetches a page
 * by number.
 */
package com.cynelio.meetingshare.tools.vote.more

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class ToolsVoteListContact{
    interface  view: BaseView{
        fun setToolsVoteListData(bean: ToolsMoreVoteBean)

        /**
         * A page request that failed (failure flag or network error).
         */
        fun netWorkError() {}

    }

    interface presenter: BasePresenter{
        fun getToolsVoteListData(page: Int)
    }
}
