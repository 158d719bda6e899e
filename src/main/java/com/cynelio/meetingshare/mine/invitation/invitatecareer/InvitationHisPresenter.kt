/*
 * Loads the invitation-career summary and hands its result to the view, or shows a toast and tells
 * the view when the call fails or reports no success.
 */
package com.cynelio.meetingshare.mine.invitation.invitatecareer

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InvitationHisPresenter(private var invitateHisView: InvitationHisContact.view) : BasePresenterImpl<InvitationHisContact.view>(invitateHisView), InvitationHisContact.presenter {

    override fun getInviteHisData() {
        // The request runs on the io scheduler and is handed to addDisposable when subscribed.
        // Results are observed on the Android main thread, so the view callback and toasts can
        // touch widgets directly.
        RequestApi.getInstance().getInviteCareer()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        invitateHisView.setInvitateHisData(it.result)
                    } else {
                        // A response that is not successful shows its message and leaves the counts
                        // unchanged.
                        ToastUtils.show(it.msg)
                        invitateHisView.netWorkError()
                    }
                }, {
                    // Transport or parsing errors show the throwable's text instead.
                    ToastUtils.show(it.toString())
                    invitateHisView.netWorkError()
                })
    }
}
