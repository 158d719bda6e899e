/*
 * Sends the feedback JSON to the server and reports the outcome to the view it was built with. The
 * request runs on the io scheduler, and its result is handled on the Android main thread, so view
 * callbacks and toasts run on the UI thread.
 */
package com.cynelio.meetingshare.mine.help

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class HelpPresenter(helpView: HelpContact.view): BasePresenterImpl<HelpContact.view>(helpView),HelpContact.presenter {

    private var helpView: HelpContact.view? = null

    init {
        this.helpView=helpView
    }

    override fun postInfo(params: String) {
        super.postInfo(params)
        // The string is sent unchanged as a UTF-8 JSON request body.
        val postParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().feedBackSave(postParams)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe{
                    // The subscription goes to the base class's addDisposable as soon as it
                    // starts.
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({feedBackBean->
                    if (feedBackBean.isSuccess()) {
                        // Only a success response reaches the view. A failed response or a thrown
                        // error is shown as a toast instead.
                        run { helpView!!.submitSuccess(feedBackBean.msg) }
                    } else {
                        ToastUtils.show(feedBackBean.msg)
                    }
                },{
                    run { ToastUtils.show(it.toString()) }
                })
    }
}
