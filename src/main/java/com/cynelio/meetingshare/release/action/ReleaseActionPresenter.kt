/*
 * Turns view requests for meeting release, drafts, tags, sponsors and cover images into network
 * calls through the RequestApi singleton, then hands results back to the view. Every method
 * follows the same Rx chain. The request runs on the IO scheduler, and its disposable is
 * registered with the base presenter through addDisposable. The result is observed on the main
 * thread, so view callbacks run on the UI thread. Request bodies are either a ready JSON string or
 * a map or bean serialized with fastjson, and transport errors only show a toast with the
 * throwable's text.
 */
package com.cynelio.meetingshare.release.action

import android.util.Log

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.release.sponsor.list.SponorListRequestBean
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.Random

import okhttp3.MediaType
import okhttp3.RequestBody

class ReleaseActionPresenter : BasePresenterImpl<ReleaseActionContact.view>, ReleaseActionContact.presenter {
    /**
     * Assigned once in the constructor and read by every success callback, which all run on the
     * main thread after observeOn.
     */
    private var releaseActionView: ReleaseActionContact.view
    constructor(view: ReleaseActionContact.view) : super(view) {
        this.releaseActionView = view
    }

    override fun editMeeting(params: String) {
        // params must already be serialized JSON, because it is sent unchanged with a UTF-8 JSON
        // content type.
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // The response goes to the view without an isSuccess check, so getEditMeeting must inspect
        // the bean itself. A network or parse error is only toasted and never reaches the view.
        RequestApi.getInstance().meetingEdit(body).subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ editGetReleaseBean -> releaseActionView.getEditMeeting(editGetReleaseBean) }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    override fun addMeeting(params: String) {
        // Same flow as editMeeting against the add endpoint: the raw JSON string is posted and the
        // unchecked result goes to getAddMeetingData.
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().addMeeting(body).subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ addMeetingBean -> releaseActionView.getAddMeetingData(addMeetingBean) }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    override fun getRandomActionCover() {
        var random = Random()
        // nextInt(6) yields 0 through 5, so the second argument changes between calls while the
        // first (10) and third (1) stay fixed.
        RequestApi.getInstance().getPosterTemplatesData(10, random.nextInt(6), 1).subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ posterTemplate ->
                    if (posterTemplate.isSuccess) {
                        // Only the first template's url is used; an empty result list sets no cover.
                        if (!posterTemplate.result.isNullOrEmpty()) {
                            releaseActionView.getRandomCoverSuccess(posterTemplate.result.get(0).url)
                        }
                    } else {
                        // A response that is not successful shows the server's msg and leaves the
                        // view's cover unchanged.
                        ToastUtils.show(posterTemplate.msg)
                    }
                }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    override fun getActionEchoDisplay(params: HashMap<String, Any>) {
        // fastjson turns each map key into a JSON field name, so callers decide the request fields
        // through the keys they put in params.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(params))
        RequestApi.getInstance().getActionBackDisplay(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (bean.isSuccess) {
                        // Only successful responses reach the view; otherwise the server message
                        // is toasted instead.
                        releaseActionView.getActionDisplaySuccess(bean)
                    } else {
                        ToastUtils.show(bean.msg)
                    }
                }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    override fun getDraftCount() {
        // Takes no body or arguments; a successful count bean goes to the view, a failed one
        // toasts its msg.
        RequestApi.getInstance().getDraftsCount().subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (bean.isSuccess) {
                        releaseActionView.getDraftSuccess(bean)
                    } else {
                        ToastUtils.show(bean.msg)
                    }
                }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    override fun delDraft(draftId: String) {
        // The draft id goes straight into the request with no local validation, so an empty id is
        // sent as-is.
        RequestApi.getInstance().delDraftsId(draftId).subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ draftBean ->
                    if (draftBean.isSuccess) {
                        releaseActionView.delDraftSuccess(draftBean)
                    } else {
                        ToastUtils.show(draftBean.msg)
                    }
                }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    override fun getDraftDetail(draftId: String) {
        // The server returns the draft detail; only a successful result reaches getDraftDetail.
        RequestApi.getInstance().meetingDraftDetail(draftId).subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ draftDetailBean ->
                    if (draftDetailBean.isSuccess) {
                        releaseActionView.getDraftDetail(draftDetailBean)
                    } else {
                        ToastUtils.show(draftDetailBean.msg)
                    }
                }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    override fun getDraftList(params: HashMap<String, Any>) {
        // Serialized the same way as getActionEchoDisplay, so paging or filter fields come
        // entirely from the map's keys.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(params))
        RequestApi.getInstance().meetingDraftsList(body).subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ meetingDraft ->
                    Log.i("fxg", "meetingDraft.msg:" + meetingDraft.msg)
                    // msg is logged before this check, so both successful and failed list
                    // responses leave a log line.
                    if (meetingDraft.isSuccess) {
                        releaseActionView.getDraftList(meetingDraft)
                    } else {
                        ToastUtils.show(meetingDraft.msg)
                    }
                }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    override fun getSponsorList(token: String) {
        // Runs the contract's default implementation before the request
        super.getSponsorList(token)
        // The request bean gets only the token, so the serialized body contains whatever defaults
        // the bean's other fields hold.
        var sponorListRequestBean = SponorListRequestBean()
        sponorListRequestBean.token = token
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(sponorListRequestBean))
        RequestApi.getInstance().mySponsorList(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { sponsorListBean ->
                            if (sponsorListBean.isSuccess) {
                                // Unlike the other checked calls, a failed sponsor response is
                                // silently ignored, with no toast and no view callback.
                                releaseActionView.getSponsorListSuccess(sponsorListBean)
                            }
                        }
                        , { throwable -> ToastUtils.show(throwable.toString()) })
    }

    override fun getTagList() {
        // Takes no parameters and does no success check; the tag bean goes straight to setTagList.
        RequestApi.getInstance().getTagList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tagLitBean -> releaseActionView!!.setTagList(tagLitBean) }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    override fun saveDraft(params: String) {
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // This overload posts a ready JSON string to the add-or-edit endpoint and passes the
        // unchecked result to getSaveDraft. The overload that takes a ResultBean does nothing.
        RequestApi.getInstance().meetingAddOrEdit(body).subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ draftMeetingSaveBean -> releaseActionView.getSaveDraft(draftMeetingSaveBean) }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    override fun releaseAction(releaseActionBean: ReleaseActionBean.ResultBean, releaseAgain: Boolean) {
    }

    override fun saveDraft(releaseActionBean: ReleaseActionBean.ResultBean) {
    }
}
