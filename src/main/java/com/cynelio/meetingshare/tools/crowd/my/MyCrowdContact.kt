/*
 * Pairs the my-crowd screen's view and presenter contracts, which add nothing beyond the base
 * interfaces.
 */
package com.cynelio.meetingshare.tools.crowd.my

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

object MyCrowdContact {
    interface view : BaseView {
    }

    interface presenter : BasePresenter {
    }
}
