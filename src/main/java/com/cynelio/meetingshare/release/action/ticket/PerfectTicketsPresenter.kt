/*
 * Creates, edits and deletes meeting tickets on the server and reports each successful result to
 * the view. addNewTicket and editTicket wrap an already serialized JSON string in an OkHttp
 * RequestBody marked application/json with UTF-8, while delTicket sends only the ticket id. Each
 * request runs on the io scheduler, registers its subscription through addDisposable and delivers
 * on the Android main thread. A bean with isSuccess goes to the matching view callback; otherwise
 * its msg, or any stream error, is shown through ToastUtils.show.
 */
package com.cynelio.meetingshare.release.action.ticket

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class PerfectTicketsPresenter(ticketView: PerfectTicketsContact.view) : BasePresenterImpl<PerfectTicketsContact.view>(ticketView),PerfectTicketsContact.presenter {
    override fun getDataFromServer() {
    }

   /**
    * Private reference to the constructor's view, used by the three success branches.
    */
   private var ticketView = ticketView

    /**
     * params must already be JSON text; nothing here checks it, so malformed text reaches the
     * server as is.
     */
    override fun addNewTicket(params: String) {
        //以JSON形式提交请求体
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
                .AddMeetingTicket(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    run {
                        if (bean.isSuccess) {
                            ticketView.getNewTicketBean(bean)
                        } else
                            ToastUtils.show(bean.msg)
                    }
                }, {
                    ToastUtils.show(it.toString())
                })
    }

    /**
     * The ticket id travels as its own argument to editTicket, beside the JSON body built from
     * params.
     */
    override fun editTicket(tid: Int, params: String) {
        //以JSON形式提交请求体
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
                .editTicket(tid, body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    run {
                        if (bean.isSuccess) {
                            ticketView.getEditTicketBean(bean)
                        } else
                            ToastUtils.show(bean.msg)
                    }
                }, {
                    ToastUtils.show(it.toString())
                })
    }

    /**
     * No body is built here; the id alone is sent, and the result comes back as the same bean type
     * used for add and edit.
     */
    override fun delTicket(tid: Int) {
        RequestApi.getInstance()
                .delectTicket(tid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    run {
                        if (bean.isSuccess) {
                            ticketView.getDelTicketBean(bean)
                        } else
                            ToastUtils.show(bean.msg)
                    }
                }, {
                    // Errors from the delete call are shown as the Throwable's toString, as in the
                    // other two requests.
                    ToastUtils.show(it.toString())
                })
    }
}
