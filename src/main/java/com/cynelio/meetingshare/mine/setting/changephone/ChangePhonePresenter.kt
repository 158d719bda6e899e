/*
 * Sends the JSON strings it receives from the view as request bodies to two remote endpoints and
 * reports the outcome back through the view. Each request runs on the io scheduler and delivers
 * its result on the Android main thread. Its subscription is handed to the base class through
 * addDisposable. Server messages and errors are shown as toasts, and the view callbacks fire only
 * for successful responses.
 */
package com.cynelio.meetingshare.mine.setting.changephone

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class ChangePhonePresenter(view: ChangePhoneContact.view) : BasePresenterImpl<ChangePhoneContact.view>(view),
    ChangePhoneContact.presenter {

    /**
     * Kept reference to the view that the callbacks use; it must still be non-null when a response
     * arrives, or the `!!` throws.
     */
    private var changeTelView: ChangePhoneContact.view? = view

    override fun changeTel(params: String) {
        super.changeTel(params)
        // The caller's JSON string is sent unchanged as the body, so building the parameters is
        // entirely the view's job.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)

        RequestApi.getInstance()
            .changeTel(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val msg = it.msg
                    ToastUtils.show(msg)
                    // The server message is toasted on every response, success or not; only a
                    // successful one tells the view to finish the verify page.
                    if (it.isSuccess) {
                        //回调成功 关闭当前页面 输入验证码 页面
                        changeTelView!!.setChangeTelSuccess()
                    }
                },
                {
                    // Network or parsing failures show the throwable's string form instead of a
                    // server message.
                    ToastUtils.show(it.toString())
                }
            )
    }

    override fun getFunVersionList(params: String) {
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)

        RequestApi.getInstance().versionHistory(requestBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Unlike changeTel, a successful version-history response shows no toast; only
                    // failures display the message.
                    if (it.isSuccess) {
                        changeTelView!!.setFunVersionList(it)//版本历史列表
                    } else {
                        val msg = it.msg
                        ToastUtils.show(msg)
                    }
                },
                {
                    ToastUtils.show(it.toString())
                }
            )
    }
}
