/*
 * Contract pairing a presenter that fetches server data with a view that is then given it.
 */
package com.cynelio.meetingshare.release.action.condition.text

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class SignTextContact {
    interface presenter : BasePresenter {
        fun getDataFromServer()
    }

    interface view : BaseView {
        fun setData()
    }
}
