/*
 * Posts a JSON string to the invite-data endpoint and routes the reply to the view. The request
 * runs on the IO scheduler and the results arrive on the Android main thread. A success flag picks
 * between the data callback and the message callback, and transport errors go to the message
 * callback too (which toasts them).
 */
package com.cynelio.meetingshare.mine.invitation.myinvitate

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class InvitationPresenter: BasePresenterImpl<InvitationContact.view>, InvitationContact.presenter {

    private var invitationView: InvitationContact.view? = null

    constructor(view: InvitationContact.view): super(view) {
        this.invitationView = view
    }

    override fun getInvitationData(params: String) {
        super.getInvitationData(params)
        // The caller's string is sent unchanged as the body, labelled as UTF-8 JSON.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getInviteDataInfo(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(Consumer<Disposable> {
                    // Hands each subscription to BasePresenterImpl through addDisposable as soon
                    // as it starts.
                    addDisposable(it)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    invitateBean ->
                    if (invitateBean.isSuccess) {
                        invitationView!!.setInvitationData(invitateBean.result)
                    } else {
                        invitationView!!.setErrorMsg(invitateBean.msg)
                    }
                },{
                    invitationView!!.setErrorMsg(it.toString())
                })
    }
}
