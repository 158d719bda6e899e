/*
 * Sends a password-change request and reports the outcome to the view. The caller passes a ready
 * JSON string, which is wrapped as a request body, posted on an IO thread and handled on the main
 * thread. The server message is always toasted, and the view is told only on success.
 */
package com.cynelio.meetingshare.mine.setting.changepass

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.mine.collect.CollectBean
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class ChangePassPresenter(view: ChangePassContact.view) : BasePresenterImpl<ChangePassContact.view>(view), ChangePassContact.presenter {

    private var changePassView: ChangePassContact.view? = view

    override fun changePass(params: String) {
        super.changePass(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // The subscription is handed to addDisposable as soon as it is subscribed, before any
        // response arrives.
        RequestApi.getInstance()
                .changePass(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { it -> addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ changePassBean: CollectBean ->
                    val msg = changePassBean.msg
                    ToastUtils.show(msg)
                    // A failed change still shows the message above but leaves the screen open.
                    if (changePassBean.isSuccess) {
                        changePassView!!.setChangePassSuccess()
                    }
                }, { throwable -> ToastUtils.show(throwable.toString()) })

    }
}
