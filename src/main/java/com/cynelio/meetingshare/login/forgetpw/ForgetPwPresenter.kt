/*
 * Submits a verification-code check through the shared RequestApi on an I/O thread and handles the
 * reply on the main thread. Only a reply whose success flag is set reaches the view. A failed
 * reply toasts the server message, and a thrown error toasts its own text; both are logged.
 */
package com.cynelio.meetingshare.login.forgetpw

import android.util.Log

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ForgetPwPresenter(view: ForgetPwContact.view) :
    BasePresenterImpl<ForgetPwContact.view>(view), ForgetPwContact.presenter {

    val forgetPwView: ForgetPwContact.view = view

    override fun verifyCodeFromServer(body: RequestBody) {
        RequestApi.getInstance().verifyCodeFromServer(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    forgetPwView.verifyCodeSuccess()
                } else {
                    ToastUtils.show(it.msg)
                    Log.d("WXBindPhone", "$it")
                }

            }, {
                Log.d("WXBindPhone", "$it")
                ToastUtils.show(it.toString())
            })
    }


}
