/*
 * Presenter that sends sponsor requests through the RequestApi singleton and passes the replies to
 * the view. Every method builds the same RxJava chain. The request runs on the io scheduler, its
 * Disposable goes to addDisposable from BasePresenterImpl, and the reply is observed on the
 * Android main thread. Most replies are then branched on isSuccess: success goes to a view setter,
 * and failure shows the server msg as a toast. String params go into the request body unchanged,
 * so callers must pass JSON text.
 */
package com.cynelio.meetingshare.sponsor

import android.util.Log

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The same view object goes to the base class and into the field below. Every callback in this
 * class goes through that field.
 */
class SponsorPresenter (view: SponsorContact.view) : BasePresenterImpl<SponsorContact.view>(view),SponsorContact.presenter{

    /**
     * Assigned once from the constructor, so it always refers to the view the presenter was built
     * with.
     */
    private var intrestedSponsorView: SponsorContact.view = view

    /**
     * The page number goes straight to the API. A failed reply and a thrown error both end in
     * netWorkError, so the view hears back in either case.
     */
    override fun getIntrestedSponsor(page: Int)
    {
        RequestApi.getInstance().getInteretedSponsor(page)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // doOnSubscribe runs when subscribe is called, before the request is made, so
                    // the Disposable is registered for the whole life of the request.
                    this.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (bean.isSuccess) {
                        intrestedSponsorView.setIntrestedData(bean)
                    } else {
                        // A response with isSuccess false shows the server message as a toast.
                        ToastUtils.show(bean.msg)
                        intrestedSponsorView.netWorkError()
                    }
                }, {
                    // Network or parse failures show the throwable's text as a toast.
                    ToastUtils.show(it.toString())
                    intrestedSponsorView.netWorkError()
                })
    }
    /**
     * Only bean.result reaches the view, not the whole bean. Failures only show a toast and never
     * call netWorkError.
     */
    override fun attetionSponsor(params: String) {
        // The content type declares JSON in UTF-8, which OkHttp also uses to encode the params
        // string into bytes.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().attetionSponsor(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (bean.isSuccess) {
                        // Logs the whole reply, serialized back to JSON with fastjson, at error
                        // level.
                        Log.e("bean>",JSON.toJSONString(bean))
                        intrestedSponsorView.setAttetionSuccess(bean.result)
                    } else {
                        ToastUtils.show(bean.msg)
                    }
                },{
                    ToastUtils.show(it.toString())
                })
    }

    /**
     * On success the whole wrapper goes to the view. Failures only show a toast.
     */
    override fun getMyAttetitonSponsorList(params: String) {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getMyAttetionSponsorList(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ datas ->
                    if (datas.isSuccess){
                        Log.d("toolsHomeBean",datas.result.toString())
                        intrestedSponsorView.setMyAttetionSponsorList(datas)
                    }else{
                        ToastUtils.show(datas.msg)
                    }
                }, {
                    // The throwable is logged before it is shown, so the text stays in logcat
                    // after the toast disappears.
                    Log.d("UploadException",it.toString())
                    ToastUtils.show(it.toString())
                })
    }

    override fun getRecentVisitSponsor(params: String) {
        // Runs the inherited getRecentVisitSponsor before this request is built.
        super.getRecentVisitSponsor(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getRecentVisitSponsor(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ datas ->
                    if (datas.isSuccess){
                        intrestedSponsorView.setRecentVisitSponsor(datas)
                    }else{
                        ToastUtils.show(datas.msg)
                        // As in getIntrestedSponsor, a failed reply also calls netWorkError.
                        intrestedSponsorView.netWorkError()
                    }
                }, {
                    ToastUtils.show(it.toString())
                    intrestedSponsorView.netWorkError()
                })
    }

    override fun searchSponsor(params: String)
    {
        // Runs the inherited searchSponsor before the search request is built.
        super.searchSponsor(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().searchSponsor(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (bean.isSuccess) {
                        intrestedSponsorView.setSearchData(bean)
                    } else {
                        // On a failed search, setSearchData is not called, so the view keeps
                        // whatever it showed before.
                        ToastUtils.show(bean.msg)
                    }
                }, {
                    ToastUtils.show(it.toString())
                })
    }

    override fun getSponsorDetail(params: String) {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getSponsorDetail(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (bean.isSuccess){
                        // The whole bean goes to the view's getSponsorDetail.
                        intrestedSponsorView.getSponsorDetail(bean)
                    }else{
                        // The server message is logged at info level before the toast.
                        Log.i("fxg","open msg:"+bean.msg)
                        ToastUtils.show(bean.msg)
                    }
                }, {
                    ToastUtils.show(it.toString())
                })
    }

    override fun getSponSorOpenAct(params: String) {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getSponsorOpenAct(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (bean.isSuccess){
                        // Same flow as getSponsorDetail, but the reply goes to the view's
                        // getSponsorOpenAct.
                        intrestedSponsorView.getSponsorOpenAct(bean)
                    }else{
                        Log.i("fxg","open msg:"+bean.msg)
                        ToastUtils.show(bean.msg)
                    }
                }, {
                    ToastUtils.show(it.toString())
                })
    }

    /**
     * Takes the sponsor id as an Int, not a JSON body.
     */
    override fun sponsorDetailCoupon(sponsorId: Int)
    {
        RequestApi.getInstance().sponsorDetailCoupon(sponsorId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each emitted value goes to the view without an isSuccess check, so the view
                    // has to check the reply itself.
                    intrestedSponsorView.getSponsorDetailCoupon(it)
                },
                {ToastUtils.show(it.toString())})
    }

    /**
     * The JSON params are posted in the body, like the other body-based calls.
     */
    override fun couponReceive(params: String)
    {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().couponReceive(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ couponReceiveResult ->
                    intrestedSponsorView.getCouponReceiveResult(couponReceiveResult)
                }, {
                    // Only errors are handled here. A failed reply still reaches
                    // getCouponReceiveResult, because this subscriber does not check isSuccess.
                    ToastUtils.show(it.toString())
                })
    }
}
