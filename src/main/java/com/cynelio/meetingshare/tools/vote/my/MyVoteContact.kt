/*
 * Contract interfaces that pair the vote presenter with its view.
 */
package com.cynelio.meetingshare.tools.vote.my

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView


class MyVoteContact {
    interface presenter : BasePresenter

    interface view : BaseView

}
