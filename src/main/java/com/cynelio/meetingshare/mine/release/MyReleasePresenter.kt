/*
 * Sends the release screen's four requests (loading the list, deleting an item, cancelling
 * authorization, cancelling opening) through RequestApi and reports results to the view given to
 * the constructor. Every call follows the same RxJava path: it runs on the io scheduler, registers
 * its subscription with addDisposable, and delivers results on the Android main thread. A response
 * with isSuccess true triggers the matching view callback. Otherwise its msg is toasted, and a
 * stream error toasts the throwable's text.
 */
package com.cynelio.meetingshare.mine.release

import android.util.Log

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class MyReleasePresenter: BasePresenterImpl<MyReleaseContact.view>,MyReleaseContact.presenter{
    /**
     * This is the same view passed to the base constructor; every success callback goes through
     * this reference.
     */
    private val releaseView: MyReleaseContact.view

    constructor(view: MyReleaseContact.view):super(view){
        releaseView = view
    }

    override fun getReleaseData(params: String) {
        // The caller must pass JSON that is already serialized, because params is sent unchanged
        // as the body with a JSON UTF-8 media type and is never checked here.
        val requestPostBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
            .getMyReleaseData(requestPostBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // The subscription is handed to the base class as soon as the request starts, so
                // it is tracked before any result arrives.
                disposable -> addDisposable(disposable)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { myReleaseData ->
                    Log.i("fxg","myReleaseData isSuc:${myReleaseData.isSuccess}")
                    Log.i("fxg","myReleaseData msg:${myReleaseData.msg}")
                    // Only a successful response reaches setReleaseData; a failed one surfaces
                    // only as a toast of msg.
                    if (myReleaseData.isSuccess) {
                        releaseView.setReleaseData(myReleaseData)
                    } else {
                        ToastUtils.show(myReleaseData.msg)
                    }
                },

                {
                    // Network or parsing failures end here: the toast shows the throwable's
                    // toString, class name included, and the view is not notified.
                    ToastUtils.show(it.toString())
                }
            )
    }

    override fun delItem(params: String) {
        // This runs the contract's default body, which is empty, before the request is built.
        super.delItem(params)
        var requestPostBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
            .delMeeting(requestPostBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { delMeeting ->
                    if (delMeeting.isSuccess){
                        // The callback receives no response data, only the fact that the deletion
                        // succeeded.
                        releaseView.delSuccess()
                    }else{
                        ToastUtils.show(delMeeting.msg)
                    }
                },
                {
                    ToastUtils.show(it.toString())
                }
            )
    }

    override fun cancelAuth(params: String) {
        var requestPostBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
            .cancelAuth(requestPostBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bean ->
                    if (bean.isSuccess){
                        // As with deletion, the view learns only that the call succeeded, not any
                        // returned state.
                        releaseView.cancelAuthSuccess()
                    }else{
                        ToastUtils.show(bean.msg)
                    }
                },
                {
                    ToastUtils.show(it.toString())
                }
            )
    }

    override fun cancelOpen(params: String) {
        var requestPostBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
            .cancelOpen(requestPostBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bean ->
                    if (bean.isSuccess){
                        // Success calls cancelOpenSuccess with no arguments, and failures follow
                        // the same toast paths as the other requests.
                        releaseView.cancelOpenSuccess()
                    }else{
                        ToastUtils.show(bean.msg)
                    }
                },
                {
                    ToastUtils.show(it.toString())
                }
            )
    }
}
