/*
 * Presenter for MyGroupContact; it only forwards the view to its base class.
 */
package com.cynelio.meetingshare.tools.vote.my

import com.cynelio.baselib.baseImpl.BasePresenterImpl


class MyGroupPresenter(view: MyGroupContact.view) : BasePresenterImpl<MyGroupContact.view>(view), MyGroupContact.presenter
