/*
 * Sends JSON request bodies to RequestApi endpoints for joined meetings and tickets, and hands the
 * parsed responses back to the view. Each call subscribes on the IO scheduler, registers its
 * disposable with the base presenter through addDisposable, and observes on the Android main
 * thread. Successful responses go to the matching view callback. Server messages and thrown errors
 * are shown as toasts. All calls rely on joinView, which is set once in init.
 */
package com.cynelio.meetingshare.mine.join

import android.util.Log

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class MyJoinPresenter(joinView: MyJoinContact.view) : BasePresenterImpl<MyJoinContact.view>(joinView), MyJoinContact.presenter {

    /**
     * Holds the same view given to the base class; it is set in init and never cleared here, which
     * the !! calls below depend on.
     */
    private var joinView: MyJoinContact.view? = null

    init {
        this.joinView = joinView
    }

    override fun getJoinData(params: String) {
        // params must already be JSON text, because it is sent unchanged as the request body.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // doOnSubscribe passes the disposable to addDisposable before the request runs, so the
        // base presenter can cancel it; observeOn moves both callbacks to the main thread before
        // they touch the view or show toasts.
        RequestApi.getInstance().getMyJoinData(body).subscribeOn(Schedulers.io()).doOnSubscribe { disposable -> addDisposable(disposable) }.observeOn(AndroidSchedulers.mainThread()).subscribe({ myJoinData ->
            Log.e("myJoinData ",JSON.toJSONString(myJoinData))
            // On failure the view gets nothing; only the server's msg is toasted.
            if (myJoinData.isSuccess) {
                joinView!!.setJoinData(myJoinData)
            } else {
                val msg = myJoinData.msg
                ToastUtils.show(msg)
            }
        }) { throwable -> ToastUtils.show(throwable.toString()) }
    }

    override fun getTicketInfo(params: String) {
        // Calls the inherited implementation before sending the request.
        super.getTicketInfo(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getTicketDetail(body).subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ticketInfo ->
                    ToastUtils.show(ticketInfo.msg)
                    // The message was already toasted above, whatever the outcome; only the result
                    // field reaches the view.
                    if (ticketInfo.isSuccess) {
                        joinView!!.setTicketInfo(ticketInfo.result)
                    }
                }, { throwable ->
                    ToastUtils.show(throwable.toString())
                    Log.e("EXCEPTION>>", throwable.toString())
                })
    }

    override fun sendTicket(params: String) {
        super.sendTicket(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().sendTicket(body).subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sendInfo ->
                    ToastUtils.show(sendInfo.msg)
                    if (sendInfo.isSuccess) {
                        joinView!!.sendTicketSuccess()
                    }
                }) { throwable -> ToastUtils.show(throwable.toString()) }
    }

    override fun getTicketDetail(ticketId: String) {
        super.getTicketDetail(ticketId)
        // The ticket id is passed directly, with no JSON body.
        RequestApi.getInstance().getMyticketDetail(ticketId).subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ myticketInfoBean ->

                    if (myticketInfoBean.isSuccess) {
                        // Only successful responses reach the view; an unsuccessful response shows
                        // no message.
                        joinView!!.setTicketDetail(myticketInfoBean)
                    }
                }) { throwable ->
                    ToastUtils.show(throwable.toString())
                    ToastUtils.show(throwable.toString())
                }
    }

    override fun updateTicketInfo(ticketId: String, params: String) {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // The id and the JSON body are sent together.
        RequestApi.getInstance().updateMyTicket(ticketId, body).subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateTicketBean ->
                    ToastUtils.show(updateTicketBean.msg)
                    if (updateTicketBean.isSuccess) {
                        // Unlike getTicketInfo, this passes the whole response bean to the view,
                        // not just its result.
                        joinView!!.updateTicketSuccess(updateTicketBean)
                    }
                }) { throwable -> ToastUtils.show(throwable.toString()) }
    }
}
