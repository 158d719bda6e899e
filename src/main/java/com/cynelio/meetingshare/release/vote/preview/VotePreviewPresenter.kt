/*
 * Presenter for the vote preview contract, built around the view it is given at construction.
 */
package com.cynelio.meetingshare.release.vote.preview

import com.cynelio.baselib.baseImpl.BasePresenterImpl

class VotePreviewPresenter(view: VotePreviewContact.view) : BasePresenterImpl<VotePreviewContact.view>(view), VotePreviewContact.presenter {

    override fun getDataFromServer() {
    }
}
