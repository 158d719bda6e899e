/*
 * Loads a meeting's group tickets, its single tickets and a group ticket's wait list, and hands
 * each result to the view. The three methods follow one path. The RequestApi call runs on the io
 * scheduler, its subscription goes to addDisposable, and the result is observed on the Android
 * main thread. A bean with isSuccess goes to the matching view setter; otherwise its message, or
 * any stream error, is passed to ToastUtils.show.
 */
package com.cynelio.meetingshare.release.action.ticket

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.release.action.bean.GroupTicketItemBean
import com.cynelio.meetingshare.release.action.bean.GroupTicketWaitListBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketItemBean
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The view is given to the base class and also kept in the field below, which every success branch
 * calls.
 */
class MeetingTicketPresenter(meetingTicketView: MeetingTicketContact.view) : BasePresenterImpl<MeetingTicketContact.view>(meetingTicketView),MeetingTicketContact.presenter {

   /**
    * Private reference to the constructor's view; the callbacks reach the view only through this
    * field.
    */
   private var meetingTicketView =meetingTicketView

    override fun getGroupTicketData(mid: Int) {
        RequestApi.getInstance()
                .getMeetingTicketGroup(mid)
                .subscribeOn(Schedulers.io())
               .doOnSubscribe {
                   // The Disposable is handed over as soon as subscription happens, before any
                   // result arrives; the value returned by subscribe is not kept anywhere.
                   addDisposable(it)
               }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({bean: GroupTicketItemBean ->
                    run {
                        // isSuccess separates a failure reported by the server, shown with the
                        // bean's own message, from a transport or parse failure, which reaches the
                        // error callback below.
                        if (bean.isSuccess) {
                            meetingTicketView.setGroupTicketData(bean)
                        }else
                            ToastUtils.show(bean.getMsg())

                    }
                },{
                    // A Throwable's toString gives its class name followed by its message, so the
                    // user sees the raw exception text.
                    ToastUtils.show(it.toString())
                })
    }

    override fun getSingleTicketData(mid: Int) {
        RequestApi.getInstance()
                .getMeetingTicketSingle(mid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({bean: SingleTicketItemBean ->
                    run {
                        if (bean.isSuccess) {
                            meetingTicketView.setSingleTicketData(bean)
                        }else
                            ToastUtils.show(bean.getMsg())

                    }
                },{
                    ToastUtils.show(it.toString())
                })
    }

    /**
     * tid picks the group ticket and page picks the page of its wait list; both go to the request
     * unchanged and each page's bean is passed whole to setGroupTicketWaitList.
     */
    override fun getGroupTicketWaitList(tid: Int,page:Int) {
        RequestApi.getInstance()
                .getGroupTicketWaitList(tid,page)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({bean: GroupTicketWaitListBean ->
                    run {
                        if (bean.isSuccess) {
                            meetingTicketView.setGroupTicketWaitList(bean)
                        }else
                            ToastUtils.show(bean.getMsg())

                    }
                },{
                    ToastUtils.show(it.toString())
                })
    }
}
