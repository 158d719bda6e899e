/*
 * Message presenter bound to its view, where getMsgInfo only calls the empty interface default.
 */
package com.cynelio.meetingshare.mine.news

import com.cynelio.baselib.baseImpl.BasePresenterImpl

class MsgPresenter(view: MsgContact.view) : BasePresenterImpl<MsgContact.view>(view), MsgContact.presenter {
    override fun getMsgInfo(params: String) {
        super.getMsgInfo(params)

    }
}
