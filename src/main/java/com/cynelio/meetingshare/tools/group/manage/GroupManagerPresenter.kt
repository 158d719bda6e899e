/*
 * Turns each view request into a JSON POST through RequestApi, runs it on the io scheduler and
 * returns to the main thread to call the view back or show a toast. Every method follows the same
 * steps: wrap the caller's JSON text in a request body, subscribe on Schedulers.io(), hand the
 * subscription to addDisposable when it starts, then observe on AndroidSchedulers.mainThread().
 * Some methods notify the view only when the response reports success, and others pass every
 * response through and leave the check to the view. On a network or parsing error, each method
 * shows the throwable's text as a toast and does not call the view.
 */
package com.cynelio.meetingshare.tools.group.manage

import android.util.Log

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.login.forgetpw.VerifyCodeReponseBean
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Presenter for group management screens; the view given to the constructor goes both to the base
 * presenter and to the managerView field used by every callback.
 */
class GroupManagerPresenter(managerView: GroupManagerContact.view) : BasePresenterImpl<GroupManagerContact.view>(managerView), GroupManagerContact.presenter {
    /**
     * Nullable copy of the constructor's view. Each callback dereferences it with !!, and nothing
     * in this class reassigns it, so it stays the constructor's view for every response.
     */
    private var managerView: GroupManagerContact.view? = managerView
    /**
     * Sends params unchanged as the JSON body; manageType picks the endpoint, and the two branches
     * read the response in different ways.
     */
    override fun stopGroupHandler(params: String, manageType: Int) {
        super.stopGroupHandler(params, manageType)
        // Built once before the branch so either endpoint gets the same body.
        val body: RequestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), params)
        // manageType 1 stops an action, anything else stops the group
        if (manageType== 1){
            Log.e("params>>",params)
            // subscribeOn keeps the request off the main thread, doOnSubscribe registers the
            // subscription with the base presenter before any result arrives, and observeOn moves
            // both consumers to the main thread so the view and the toasts are touched there.
            RequestApi.getInstance().stopAction(body)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe { disposable: Disposable -> addDisposable(disposable) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The raw response string is parsed into VerifyCodeReponseBean. Its msg is
                        // toasted on every outcome, but stopActionSuccess runs only when isSuccess
                        // is true.
                        val baseBean: VerifyCodeReponseBean = JSON.parseObject(it, VerifyCodeReponseBean::class.java)
                        ToastUtils.show(baseBean.msg)
                        if (baseBean.isSuccess) {
                            this.managerView!!.stopActionSuccess()
                        }
                    }, {
                        // On failure the error is logged and toasted, and the view gets no
                        // callback.
                        Log.d("UploadException", it.toString())
                        ToastUtils.show(it.toString())
                    })


        }else{
            // This branch parses the response into a generic JSONObject instead of a bean, so the
            // view receives the original string.
            RequestApi.getInstance().stopGroup(body)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe { disposable: Disposable -> addDisposable(disposable) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // If parsing gives null, the response is ignored: no toast and no
                        // callback.
                        var jsonObject: JSONObject? = JSON.parseObject(it)
                        if (jsonObject!=null){
                            // The response must carry a boolean success field, because the value
                            // is unwrapped with !!.
                            var success = jsonObject.getBoolean("success")!!
                            if (success){
                                this.managerView!!.stopGroupSuccess(it)
                            }else{
                                // Unlike the stopAction branch, the server message appears only on
                                // failure, and the response must include a msg field here.
                                var msg = jsonObject.getString("msg")!!
                                ToastUtils.show(msg)
                            }
                        }

                    }, {
                        Log.d("UploadException", it.toString())
                        ToastUtils.show(it.toString())
                    })
        }


    }

    /**
     * RequestApi already returns a typed response with isSuccess and msg. On success the whole
     * object goes to setMsgTemplate, otherwise only the server message is shown.
     */
    override fun getMsgTemplate(params: String) {
        super.getMsgTemplate(params)
        val body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getMsgTemplate(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable: Disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    if (it.isSuccess){
                        this.managerView!!.setMsgTemplate(it)
                    }else{
                        ToastUtils.show(it.msg)
                    }
                }, {
                    // Transport or parsing errors are logged under the template tag and toasted.
                    Log.e("template>>",it.toString())
                     ToastUtils.show(it.toString())
                })
    }

    /**
     * Every sign response, successful or not, goes straight to setSignResult, so any success check
     * is left to the view.
     */
    override fun sign(params: String) {
        super.sign(params)
        var body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().sign(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable: Disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    managerView!!.setSignResult(it)
                }, {
                    ToastUtils.show(it.toString())
                })

    }

    /**
     * The server message is toasted after every response, and sendNotifySuccess runs first, only
     * when isSuccess is true.
     */
    override fun sendNotifycation(params: String) {
        super.sendNotifycation(params)
        var body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().sendNotifycation(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable: Disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess){
                        this.managerView!!.sendNotifySuccess()
                    }
                    ToastUtils.show(it.msg)
                }, {
                    ToastUtils.show(it.toString())
                })

    }

    /**
     * sendMsgSuccess gets the response without a success check, and the server message is toasted
     * afterward on every outcome.
     */
    override fun sendMsg(params: String) {
        super.sendMsg(params)
        var body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().sendMsg(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable: Disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    this.managerView!!.sendMsgSuccess(it)
                    ToastUtils.show(it.msg)
                }, {
                    ToastUtils.show(it.toString())
                })

    }

    /**
     * The success consumer is empty, so a shared meeting produces no callback; only errors are
     * visible, as toasts.
     */
    override fun meetingShare(params: String) {
        super.meetingShare(params)
        val body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().meetingShare(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable: Disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {  }, Consumer {
                    ToastUtils.show(it.toString())
                })
    }

    /**
     * On success cancelOpenSuccess runs with no data; otherwise only the server message is shown.
     */
    override fun cancelOpen(params: String) {
        super.cancelOpen(params)
        val body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().cancelOpen(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable: Disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        this.managerView!!.cancelOpenSuccess()
                    }else{
                        ToastUtils.show(it.msg)
                    }
                }, {
                    ToastUtils.show(it.toString())
                })
        }

    /**
     * Calls the spellGroupShare endpoint. The view gets the response only on success, while the
     * message is toasted either way.
     */
    override fun spellShare(params: String) {
        super.spellShare(params)
        var body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), params)

        RequestApi.getInstance().spellGroupShare(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable: Disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Logs the success flag of each response at info level.
                    Log.i("fxg","meetingJoinBean"+it.isSuccess)
                    if(it.isSuccess){
                        this.managerView!!.spellShareSuccess(it)
                    }

                    ToastUtils.show(it.msg)

                }, {
                    ToastUtils.show(it.toString())
                })

    }

    /**
     * Calls the delMeeting endpoint. delSuccess runs without data on success; on failure only the
     * server message is shown.
     */
    override fun delItem(params: String) {
        super.delItem(params)
        var body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().delMeeting(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable: Disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess){
                        managerView!!.delSuccess()
                    }else{
                        ToastUtils.show(it.msg)
                    }
                }, {
                    ToastUtils.show(it.toString())

                })
    }

    /**
     * Calls meetingApplyOpen and passes every response to getApplyOpenResult without checking
     * success.
     */
    override fun applyOpen(params: String) {
        super.applyOpen(params)
        var body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().meetingApplyOpen(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable: Disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    managerView!!.getApplyOpenResult(it)
                }, {
                    ToastUtils.show(it.toString())
                })

    }

    /**
     * Unlike most methods here, this one skips the super call. Every ticket list response goes to
     * getCouponMeetingTicket unchecked.
     */
    override fun couponMeetingTicketList(params: String) {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().couponMeetingTicketList(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe{ disposable ->
                    addDisposable(disposable)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({couponTicketBean ->
                    managerView!!.getCouponMeetingTicket(couponTicketBean)
                }, {
                    ToastUtils.show(it.toString())
                })
    }

    /**
     * No JSON body is built: the meeting id is passed straight to RequestApi, and every stats
     * response goes to the view unchecked.
     */
    override fun signMeetingStats(mid: String) {
        RequestApi.getInstance().signMeetingStats(mid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe{ disposable ->
                    addDisposable(disposable)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({signMeetingStatsBean ->
                    managerView!!.getSignMeetingStats(signMeetingStatsBean)
                }, {
                    ToastUtils.show(it.toString())
                })

    }

    /**
     * The map is serialized with fastjson to build the body, so a map holding "id" to 5 is sent as
     * {"id":5}. The request goes to the getActionBackDisplay endpoint, and every response is
     * forwarded to the view.
     */
    override fun getActionEchoDisplay(params: HashMap<String, Any>) {
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(params))
        RequestApi.getInstance().getActionBackDisplay(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable: Disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    managerView!!.getActionDisplaySuccess(it)
                }, {
                    ToastUtils.show(it.toString())
                })

    }

    /**
     * Every cancelAuth response goes to getCancelAuth with no success check, and errors become
     * toasts.
     */
    override fun cancelAuth(params: String) {
        super.cancelAuth(params)
        var body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().cancelAuth(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable: Disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    managerView!!.getCancelAuth(it)
                }, {
                    ToastUtils.show(it.toString())
                })
    }
}
