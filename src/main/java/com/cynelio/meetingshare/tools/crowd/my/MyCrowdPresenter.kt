/*
 * Presenter for the my-crowd view that adds no behavior beyond what BasePresenterImpl does with
 * the view.
 */
package com.cynelio.meetingshare.tools.crowd.my

import com.cynelio.baselib.baseImpl.BasePresenterImpl

class MyCrowdPresenter constructor(view: MyCrowdContact.view) : BasePresenterImpl<MyCrowdContact.view>(view), MyCrowdContact.presenter {
}
