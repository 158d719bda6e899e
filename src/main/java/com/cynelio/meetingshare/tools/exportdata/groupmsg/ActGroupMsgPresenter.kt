/*
 * Turns each request from the message screen into a network call through the RequestApi singleton,
 * then routes the reply back to the view. Every call is built the same way. The request runs on
 * the IO scheduler, and its subscription is handed to the inherited addDisposable as soon as it
 * starts. The result is delivered on the Android main thread. A reply whose isSuccess is true goes
 * to the matching view callback, and any other reply shows its msg as a toast. Methods that take a
 * JSON string wrap it in a request body, while id-based methods pass the id straight to
 * RequestApi.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The same view instance goes to BasePresenterImpl and is also kept locally, so this class can
 * call the view's data callbacks directly.
 */
class ActGroupMsgPresenter(view: ActGroupMsgContact.view) :
    BasePresenterImpl<ActGroupMsgContact.view>(view), ActGroupMsgContact.presenter {
    /**
     * Every success branch reads this reference to deliver its response to the screen.
     */
    private var msgContactView: ActGroupMsgContact.view? = view

    /**
     * Posts the JSON params through getInitConsult and hands a successful reply to setActMsgData.
     */
    override fun getActMsgData(params: String) {
        super.getActMsgData(params)
        // The params string is sent as it is, labelled as UTF-8 JSON, so the caller must pass a
        // JSON text the server accepts.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // subscribeOn keeps the network work off the UI thread, and doOnSubscribe registers the
        // disposable before any result can arrive. observeOn makes the view callback and the toast
        // below run on the main thread, which is where they touch the UI.
        RequestApi.getInstance().getInitConsult(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The server can answer without a transport error and still report failure. In
                // that case isSuccess is false, the view is not called, and only the server's msg
                // is shown.
                if (it.isSuccess) {
                    msgContactView!!.setActMsgData(it)
                } else {
                    ToastUtils.show(it.msg)
                }

            }, {

            })
    }

    /**
     * Creates a consult from the JSON params and returns the reply to the view through
     * getConsultBean.
     */
    override fun createConsult(params: String) {
        super.createConsult(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().createInfoConsult(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    msgContactView!!.getConsultBean(it)
                } else {
                    ToastUtils.show(it.msg)
                }

            }, {

            })
    }

    /**
     * Fetches the user list. Unlike the methods above, it also surfaces transport or parsing
     * errors as a toast.
     */
    override fun getUserInfo(params: String) {
        super.getUserInfo(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getInfoUserList(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    msgContactView!!.setUserInfoList(it)
                } else {
                    ToastUtils.show(it.msg)
                }

            }, {
                // A Throwable with no message falls back to toString, which for such a throwable
                // gives its class name, so the toast never gets null text.
                ToastUtils.show(it.message ?: it.toString())
            })
    }

    /**
     * Sends one batch request built from the JSON params. A successful reply goes to
     * setBatchMsgSuccess, and errors are toasted like in getUserInfo.
     */
    override fun sendBatchMsg(params: String) {
        super.sendBatchMsg(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().sendBatchConsult(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    msgContactView!!.setBatchMsgSuccess(it)
                } else {
                    ToastUtils.show(it.msg)
                }

            }, {
                ToastUtils.show(it.message ?: it.toString())
            })
    }

    /**
     * Loads the message list for the JSON params, such as paging fields, and passes a successful
     * reply to setMsgListData.
     */
    override fun getMsgList(params: String) {
        super.getMsgList(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getMsgList(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        msgContactView!!.setMsgListData(it)
                    } else {
                        ToastUtils.show(it.msg)
                    }

                }, {

                })
    }

    /**
     * Takes no input, so no body is built. The combined reply from getSysAndTeam goes to
     * setSysMsgData.
     */
    override fun getSysMsg() {
        RequestApi.getInstance().getSysAndTeam()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        msgContactView!!.setSysMsgData(it)
                    } else {
                        ToastUtils.show(it.msg)
                    }

                }, {

                })
    }

    /**
     * Deletes by id: the infoId is passed straight to setMsgDelete with no JSON body.
     */
    override fun setDelMsg(infoId:String) {
        super.setDelMsg(infoId)
        RequestApi.getInstance().setMsgDelete(infoId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        msgContactView!!.setDelMsgSuccess(it)
                    } else {
                        ToastUtils.show(it.msg)
                    }

                }, {

                })
    }

    /**
     * Pins a message by id through setMsgTop and reports success through setTopMsgSuccess.
     */
    override fun setTopMsg(infoId:String) {
        super.setTopMsg(infoId)
        RequestApi.getInstance().setMsgTop(infoId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        msgContactView!!.setTopMsgSuccess(it)
                    } else {
                        ToastUtils.show(it.msg)
                    }

                }, {

                })
    }

    /**
     * Sends two inputs: informationId selects the item, and the JSON params form the request body.
     * A successful reply goes to setSysInfoList.
     */
    override fun getSystemDetailList(informationId:String,params: String) {
        super.getSystemDetailList(informationId,params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getSystemDetailList(informationId,body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    msgContactView!!.setSysInfoList(it)
                } else {
                    ToastUtils.show(it.msg)
                }

            }, {

            })
    }

    /**
     * Fetches a single entry by infoId and hands a successful reply to setSysDetail.
     */
    override fun getSysDetail(infoId:String) {
        super.getSysDetail(infoId)
        RequestApi.getInstance().getSysDetail(infoId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        msgContactView!!.setSysDetail(it)
                    } else {
                        ToastUtils.show(it.msg)
                    }

                }, {

                })
    }
}
