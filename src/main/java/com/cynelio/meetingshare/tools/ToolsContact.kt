/*
 * Pairs each of the presenter's three fetch calls with a view setter; ToolsPresenter hands each
 * successful result to the matching set...Data method.
 */
package com.cynelio.meetingshare.tools

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

interface ToolsContact{
    interface presenter : BasePresenter {
        fun getToolsGroupData()
        fun getToolsCrowdData()
        fun getToolsVoteData()
    }

    interface view : BaseView {
        fun setToolsGroupData(toolsHomeBean: ToolsHomeBean)
        fun setToolsCrowdData(toolsHomeBean: ToolsHomeBean)
        fun setToolsVoteData(toolsHomeBean: ToolsHomeBean)
    }
}
