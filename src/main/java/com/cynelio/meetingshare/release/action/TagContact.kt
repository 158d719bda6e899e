/*
 * Pairs a view contract with setData and a presenter contract with getDataFromServer, both
 * extending the base types.
 */
package com.cynelio.meetingshare.release.action

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class TagContact {

    interface view : BaseView {
        fun setData()
    }

    interface presenter : BasePresenter {
        fun getDataFromServer()
    }
}
