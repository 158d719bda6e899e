/*
 * Pairs empty view and presenter contracts extending the base library interfaces.
 */
package com.cynelio.meetingshare.release.pay

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class PayContact {
    interface view : BaseView

    interface presenter : BasePresenter
}
