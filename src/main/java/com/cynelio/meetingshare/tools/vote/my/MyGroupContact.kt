/*
 * Contract interfaces that pair the group presenter with its view.
 */
package com.cynelio.meetingshare.tools.vote.my

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView


class MyGroupContact {
    interface presenter : BasePresenter

    interface view : BaseView

}
