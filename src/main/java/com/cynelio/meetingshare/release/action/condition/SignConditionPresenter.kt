/*
 * Sends an edited meeting question to the server and hands the parsed GroupTicketSortBean back to
 * the view. The request is subscribed on the IO scheduler, and its disposable goes to
 * addDisposable as soon as the subscription starts. Both the result and any error arrive on the
 * main thread, where an error is only shown as a toast of the throwable's text.
 */
package com.cynelio.meetingshare.release.action.condition

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.release.action.bean.GroupTicketSortBean
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class SignConditionPresenter(view: SignConditionContact.view) : BasePresenterImpl<SignConditionContact.view>
    (view), SignConditionContact.presenter {
    private var signConditionView: SignConditionContact.view = view

    override fun getDataFromServer() {
    }

    override fun meetingQuestionEdit(mid: Int,params: String) {
       // params must already be a JSON string, since it is sent unchanged with a UTF-8 JSON media
       // type.
       val requestBody= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params)
        RequestApi.getInstance().meetingQuestionEdit(mid,requestBody).subscribeOn(Schedulers.io()).doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                   signConditonBean:GroupTicketSortBean ->
                    signConditionView.setMeetingQuestion(signConditonBean)
                },{
                    ToastUtils.show(it.toString())
                }
                )
    }
}
