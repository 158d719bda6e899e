/*
 * Presenter for a collections screen that runs each request as an RxJava chain: work is subscribed
 * on the io scheduler, results arrive on the Android main thread, and each subscription's
 * Disposable is handed to addDisposable from BasePresenterImpl. Results go to the view callbacks
 * held in collectView. Errors show a toast with the throwable's text. The three cancel methods and
 * getCollectAct wrap the caller's string as a UTF-8 JSON request body before calling RequestApi.
 * The methods share no state besides the view and can be called in any order.
 */
package com.cynelio.meetingshare.mine.collect

import android.util.Log
import com.cynelio.baselib.BaseView
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The view is cast to BaseView for the base class, so a view that does not implement BaseView
 * makes the constructor throw ClassCastException; collectView keeps the contract type for the
 * callbacks.
 */
class MyCollectPresenter(view: MyCollectContact.view) : BasePresenterImpl<MyCollectContact.view>(view as BaseView), MyCollectContact.presenter {
    private var collectView: MyCollectContact.view? = view

    /**
     * The request itself is built by the caller, so this method only schedules it; a failure both
     * toasts the error and calls netWorkError on the view.
     */
    override fun getCollectData(obsever: Observable<String>) {
        super.getCollectData(obsever)
        obsever.subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ collectData -> collectView!!.setCollectData(collectData) }) { throwable ->
                    ToastUtils.show(throwable.toString())
                    collectView!!.netWorkError()
                }
    }

    /**
     * The result is only logged under the tag "randomData>" and never reaches the view.
     */
    override fun getRandomData(type: Int) {
        RequestApi.getInstance()
                .getRandomData(type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ randomData -> Log.e("randomData>", randomData) }) { throwable -> ToastUtils.show(throwable.toString()) }
    }

    /**
     * params must be non-null JSON text, or the !! throws NullPointerException before any request
     * starts. The server's msg is toasted on every response, but setActCollet runs only when
     * isSuccess is true.
     */
    override fun cancelActCollect(params: String?) {
        super.cancelActCollect(params)
        val type = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(type, params!!)
        RequestApi.getInstance().cancelCollectMeeting(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ collectData ->
                    if (collectData.isSuccess) {
                        collectView!!.setActCollet()
                    }
                    val msg = collectData.msg
                    ToastUtils.show(msg)
                }) { throwable -> ToastUtils.show(throwable.toString()) }
    }

    /**
     * Same flow as cancelActCollect, using cancelCollectSpell and notifying setSpellCollect on
     * success.
     */
    override fun cancelSpellCollect(params: String?) {
        super.cancelSpellCollect(params)
        val type = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(type, params!!)
        RequestApi.getInstance().cancelCollectSpell(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ collectData ->
                    if (collectData.isSuccess) {
                        collectView!!.setSpellCollect()
                    }
                    val msg = collectData.msg
                    ToastUtils.show(msg)
                }) { throwable -> ToastUtils.show(throwable.toString()) }
    }

    /**
     * Same flow as cancelActCollect, using cancelCollectCrowd and notifying setCrowdCollect on
     * success.
     */
    override fun cancelCrowdCollect(params: String?) {
        super.cancelCrowdCollect(params)
        val type = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(type, params!!)
        RequestApi.getInstance().cancelCollectCrowd(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ collectData ->
                    if (collectData.isSuccess) {
                        collectView!!.setCrowdCollect()
                    }
                    val msg = collectData.msg
                    ToastUtils.show(msg)
                }) { throwable -> ToastUtils.show(throwable.toString()) }
    }

    /**
     * Unlike the cancel methods, this does not call super, and a response with isSuccess false
     * shows no message and leaves the view unchanged.
     */
    override fun getCollectAct(params: String?) {
        val type = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(type, params!!)
        RequestApi.getInstance().getCollectAct(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (bean.isSuccess) {
                        collectView!!.setCollectAct(bean)
                    }
                }) { throwable -> ToastUtils.show(throwable.toString()) }
    }

}
