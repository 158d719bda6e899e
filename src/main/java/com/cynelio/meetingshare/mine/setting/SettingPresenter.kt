/*
 * Sends the settings screen's requests (bind info lookup, WeChat bind and unbind, and log-off)
 * through RequestApi and reports the results to the view. Each method wraps its JSON string
 * parameter in a request body, runs the call on the IO scheduler, passes the subscription to
 * addDisposable, and handles the response on the main thread. Successful results go to a view
 * callback, while server messages and request errors are shown as toasts.
 */
package com.cynelio.meetingshare.mine.setting

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class SettingPresenter(view: SettingContact.view): BasePresenterImpl<SettingContact.view>(view), SettingContact.presenter{

    /**
     * Every response callback dereferences this with !!, so it must be non-null whenever a
     * response arrives.
     */
    private var settingView: SettingContact.view? = view

    override fun getBindInfo(params: String) {
        super.getBindInfo(params)

        // The params string is expected to be JSON already and is sent unchanged, with a UTF-8
        // JSON media type.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)

        RequestApi.getInstance().getBindInfo(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // The subscription is handed to addDisposable from the base presenter as soon
                    // as the request starts, so it is tracked before any response arrives.
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    if(it.isSuccess) {
                        settingView!!.setBindInfo(it.result)
                    } else {
                        ToastUtils.show(it.msg)
                        // An error code of -4 also makes the view clear its data, after the
                        // message toast.
                        if(it.errorCode==-4) {
                            settingView!!.clearData()
                        }
                    }
                },{
                    // Network or parsing failures land here, and the throwable's toString text is
                    // shown as it is.
                    ToastUtils.show(it.toString())
                })
    }

    /**
     * 绑定微信
     */
    override fun bindWx(params: String) {
        super.bindWx(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)

        RequestApi.getInstance().bindWx(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    if(it.isSuccess) {
                        settingView!!.bindWxSuceess()
                    }
                    // The server's message is toasted on both success and failure.
                    ToastUtils.show(it.msg)
                },{
                    ToastUtils.show(it.toString())
                })
    }

    /**
     * 解绑微信
     */
    override fun unBindWx(params: String) {
        super.unBindWx(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)

        RequestApi.getInstance().unBindWx(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    if(it.isSuccess) {
                        settingView!!.unBindWxSuccess()
                    }
                    ToastUtils.show(it.msg)
                },{
                    ToastUtils.show(it.toString())
                })
    }

    /**
     * Takes no parameters and does not call the base implementation. It passes the whole response
     * bean to the view without checking isSuccess.
     */
    override fun logOff() {
        RequestApi.getInstance().logOff()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    settingView!!.logOffResult(it)
                },{
                    ToastUtils.show(it.toString())
                })
    }
}
