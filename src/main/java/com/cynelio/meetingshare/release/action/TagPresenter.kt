/*
 * Implements the TagContact presenter contract on top of BasePresenterImpl, which receives the
 * view passed to the constructor.
 */
package com.cynelio.meetingshare.release.action

import com.cynelio.baselib.BaseView
import com.cynelio.baselib.baseImpl.BasePresenterImpl

class TagPresenter(view: TagContact.view) : BasePresenterImpl<TagContact.view>(view), TagContact.presenter {
    override fun getDataFromServer() {

    }
}
