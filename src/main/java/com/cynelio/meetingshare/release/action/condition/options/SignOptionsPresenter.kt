/*
 * Implements the sign-options presenter contract with an empty getDataFromServer, so it only
 * passes the view to BasePresenterImpl.
 */
package com.cynelio.meetingshare.release.action.condition.options

import com.cynelio.baselib.baseImpl.BasePresenterImpl

class SignOptionsPresenter(view: SignOptionsContact.view): BasePresenterImpl<SignOptionsContact.view>(view), SignOptionsContact.presenter {
    override fun getDataFromServer() {

    }
}
