/*
 * Sends the verify-code body to RequestApi and routes the reply back to the view. The request runs
 * on the IO scheduler, and its result arrives on the Android main thread, where the view callback
 * and toasts may touch UI.
 */
package com.cynelio.meetingshare.mine.wallet.bankcard

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ForgetPwdVerifyPresenter(private var forgetPwdVerifyView: ForgetPwdVerifyContact.view) : BasePresenterImpl<ForgetPwdVerifyContact.view>(forgetPwdVerifyView), ForgetPwdVerifyContact.presenter {

    override fun verifyCodeFromServer(body: RequestBody) {
        RequestApi.getInstance().verifyCodeFromServer(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {

                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a success flag reaches the view. Any other reply toasts the server's
                    // msg, and the screen waits for another attempt.
                    if (it.isSuccess) {
                        forgetPwdVerifyView.verifyCodeSuccess()
                    } else {
                        ToastUtils.show(it.msg)
                    }
                }, {
                    // A network or parsing error is shown as the throwable's string.
                    ToastUtils.show(it.toString())
                })
    }

}
