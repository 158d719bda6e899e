/*
 * Declares the sign-options screen's contracts on top of the base interfaces: the view must
 * provide setData, and the presenter must provide getDataFromServer.
 */
package com.cynelio.meetingshare.release.action.condition.options

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class SignOptionsContact {
    interface view: BaseView{
        fun setData()
    }
    interface presenter: BasePresenter{
        fun getDataFromServer()
    }
}
