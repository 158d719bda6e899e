/*
 * Wraps ticket actions for the ticket setup screen as calls to RequestApi, each run on an IO
 * thread with its result delivered on the Android main thread. Every subscription is handed to the
 * base presenter through addDisposable when it starts. Successful responses go back to the view
 * through its matching callback. Server-side failures are shown as toasts, either from the
 * response message or from the error's text.
 */
package com.cynelio.meetingshare.release.action.ticket

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * <pre>
 *     desc  : 设置门票
 * </pre>
 */
class SetUpTicketsPresenter(view: SetUpTicketsContact.view):BasePresenterImpl<SetUpTicketsContact.view>(view)
    ,SetUpTicketsContact.presenter{
    /**
     * Keeps the view passed to the constructor so the subscribe callbacks can reach it on the main
     * thread.
     */
    private var setTicketView: SetUpTicketsContact.view = view

    override fun getDataFromServer() {

    }

    override fun ticketShow(tid: Int) {
        // Passes every response to the view without checking isSuccess, unlike the start methods
        // below.
        RequestApi.getInstance()
                .meetingTicketVisibilable(tid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // Registers the subscription as soon as it starts, before the request runs.
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bean->setTicketView.getTicketShow(bean)
                },{
                    // Transport or parsing errors reach here and are shown as the throwable's
                    // toString text.
                    ToastUtils.show(it.toString())
                })
    }

    override fun ticketStart(tid: Int) {
        RequestApi.getInstance()
                .meetingTicketAvailable(tid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bean->
                    if (bean.isSuccess){
                        setTicketView.getTicketStart(bean)
                    }else{
                        ToastUtils.show(bean.msg)
                    }
                },{
                    ToastUtils.show(it.toString())
                })
    }

    override fun ticketGroupStart(tid: Int, groupTicketNo: String) {
        RequestApi.getInstance()
                .meetingGroupTicketAvailable(tid,groupTicketNo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bean->
                    if (bean.isSuccess){
                        setTicketView.getGroupTicketStart(bean)
                    }else{
                        ToastUtils.show(bean.msg)
                    }
                },{
                    ToastUtils.show(it.toString())
                })
    }

    override fun ticketSort(params: String) {
        // Params must already be JSON text, since it is sent unchanged as a UTF-8 JSON body.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
                .meetingTicketSort(requestBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
            // Only a successful response reaches the view, and an unsuccessful one shows no
            // message.
            if (it.isSuccess)
                setTicketView.getTicketSort(it)
        },{ToastUtils.show(it.toString())})

    }
}
