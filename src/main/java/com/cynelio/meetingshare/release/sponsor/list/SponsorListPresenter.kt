/*
 * Sends sponsor-list and delete requests for the sponsor list screen and passes the results back
 * to the view. Each request serializes a SponorListRequestBean to JSON, posts it through
 * RequestApi on the io scheduler and handles the result on the Android main thread. Only responses
 * whose isSuccess is true reach the view. Failed responses are dropped without notice, and errors
 * are shown as a toast of the throwable's text.
 */
package com.cynelio.meetingshare.release.sponsor.list

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class SponsorListPresenter(view: SponsorListContact.view) :
    BasePresenterImpl<SponsorListContact.view>(view), SponsorListContact.presenter {
    private var mySponsorsListView: SponsorListContact.view = view

    override fun getSponsorList(token: String) {
        // The listing request sets only the token on the bean.
        var sponorListRequestBean = SponorListRequestBean()
        sponorListRequestBean.token = token
        var body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSON.toJSONString(sponorListRequestBean)
        )
        // The subscription goes to addDisposable as soon as it starts.
        RequestApi.getInstance().mySponsorList(body).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    mySponsorsListView.getSponsorListSuccess(it)
                }
            }, {
                ToastUtils.show(it.toString())
            })
    }

    override fun deleteSponsor(sponsorId: Int) {
        // The delete request reuses the same bean type but sets only the id.
        var sponorListRequestBean = SponorListRequestBean()
        sponorListRequestBean.id = sponsorId
        var body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSON.toJSONString(sponorListRequestBean)
        )
        RequestApi.getInstance().deleteSponsor(body).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    mySponsorsListView.deleteSponsorSuccess(it)
                }
            }, {
                ToastUtils.show(it.toString())
            })
    }
}
