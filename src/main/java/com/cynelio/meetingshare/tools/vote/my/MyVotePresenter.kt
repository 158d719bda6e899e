/*
 * Presenter for MyVoteContact; it only forwards the view to its base class.
 */
package com.cynelio.meetingshare.tools.vote.my

import com.cynelio.baselib.baseImpl.BasePresenterImpl


class MyVotePresenter(view: MyVoteContact.view) : BasePresenterImpl<MyVoteContact.view>(view), MyVoteContact.presenter
