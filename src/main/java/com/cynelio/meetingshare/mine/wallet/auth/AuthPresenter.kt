/*
 * Sends the verification JSON to the server and reports the outcome to the screen. authAcount
 * wraps the string as a JSON request body and runs authSelf on the io scheduler. It handles the
 * reply on the main thread and calls the view's authSuccess only when the response reports
 * success.
 */
package com.cynelio.meetingshare.mine.wallet.auth

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class AuthPresenter(view: AuthContact.view) : BasePresenterImpl<AuthContact.view>(view), AuthContact.presenter {

    private var authView : AuthContact.view? = view

    /**
     * 去认证
     */
    override fun authAcount(params: String) {

        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().authSelf(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {

                    // Hands the subscription to the base presenter's addDisposable as soon as the
                    // request starts.
                    addDisposable(it)

                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // The server message is toasted for every reply, whether it succeeded or
                    // failed.
                    ToastUtils.show(it.msg)

                    if(it.isSuccess){
                        //认证成功
                        authView!!.authSuccess()
                    }


                },{
                    // Network or parsing errors are toasted as the throwable's text, and the view
                    // gets no callback.
                    ToastUtils.show(it.toString())

                })
    }



}
