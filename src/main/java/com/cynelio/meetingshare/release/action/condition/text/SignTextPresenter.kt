/*
 * Binds a sign-text view through the base presenter; its server fetch has an empty body.
 */
package com.cynelio.meetingshare.release.action.condition.text

import com.cynelio.baselib.baseImpl.BasePresenterImpl

class SignTextPresenter(view: SignTextContact.view) : BasePresenterImpl<SignTextContact.view>(view), SignTextContact.presenter {
    override fun getDataFromServer() {
    }

}
