/*
 * Sends the invitation requests through RequestApi and routes each reply back to the view. Every
 * call runs on an io thread, hands its subscription to addDisposable and delivers on the Android
 * main thread, so the view callbacks touch the UI there. A reply whose isSuccess is true goes to
 * the matching view method. Otherwise its msg is toasted, and a thrown error is toasted as its
 * string form.
 */
package com.cynelio.meetingshare.mine.invitation.invitateUser

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.mine.invitation.invitateshare.UserQrCodeBean
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class InvitationUserPresenter(private var userView: InvitationUserContact.view) : BasePresenterImpl<InvitationUserContact.view>(userView),InvitationUserContact.presenter{
    override fun getUserQrCode() {
        RequestApi.getInstance().getUserQrcode()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // Registering in doOnSubscribe tracks the subscription from the moment it
                    // starts, before any reply arrives.
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<UserQrCodeBean> {
                    if(it.isSuccess){
                        userView.setUserQrCodeString(it.result)
                    }else{
                        ToastUtils.show(it.msg)
                    }
                },Consumer {
                    ToastUtils.show(it.toString())
                })
    }

    override fun getInvationUserData(params: String) {
        // Sends the JSON string built by the view unchanged, as a UTF-8 JSON request body.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params)
        RequestApi.getInstance().getInviteUsersData(requestBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)}
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Only a successful reply reaches setUserData, so the view's paging and
                    // empty-state logic never sees a failed page.
                    if(it.isSuccess){
                        userView.setUserData(it)
                    }else{
                        ToastUtils.show(it.msg)
                    }
                },Consumer {
                    ToastUtils.show(it.toString())
                })
    }

    override fun getInvitateSponSorData(params: String) {
        // Builds the request the same way as getInvationUserData, but the reply goes to
        // setSponsorData.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params)
        RequestApi.getInstance().getInviteSponSorsData(requestBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)}
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if(it.isSuccess){
                        userView.setSponsorData(it)
                    }else{
                        ToastUtils.show(it.msg)
                    }
                },Consumer {
                    ToastUtils.show(it.toString())
                })
    }
}
