/*
 * Sends a registration request through the shared RequestApi and routes the reply back to the
 * view. The request runs on an I/O thread and the reply is observed on the main thread, so the
 * view callback and toasts run on the UI thread. The reply's success flag decides between handing
 * its result to the view and toasting the server message.
 */
package com.cynelio.meetingshare.login.bindphone

import android.util.Log

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class BindPhonePresenter(view: BindPhoneContact.view) :
    BasePresenterImpl<BindPhoneContact.view>(view), BindPhoneContact.presenter {

    private var registerAppView: BindPhoneContact.view = view

    override fun registerApp(body: RequestBody) {
        RequestApi.getInstance().registerApp(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    registerAppView.registerAppSuccess(it.result)
                    Log.d("WXBindPhone", it.result.toString())
                    ToastUtils.show("恭喜你！注册成功")
                } else {
                    ToastUtils.show(it.msg)
                    Log.d("WXBindPhone", "$it")
                }

            }, {
                // A thrown error, such as a network failure, never reaches the view; it is only
                // logged and toasted.
                Log.d("WXBindPhone", "$it")
                ToastUtils.show(it.toString())
            })
    }
}
