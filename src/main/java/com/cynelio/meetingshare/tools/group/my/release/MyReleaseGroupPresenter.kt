/*
 * Fetches the user's released groups and deletes one. Each is an RxJava request run on the io
 * scheduler, with results delivered on the Android main thread. Every subscription is passed to
 * addDisposable from the base presenter as soon as it starts. A successful load goes to
 * setMyReleaseGroupData; a server-reported failure and a thrown error both show a toast and call
 * netWorkError. Deletion calls delSuccess only when the server reports success but shows the
 * server message in both cases.
 */
package com.cynelio.meetingshare.tools.group.my.release

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.mine.release.DelMeetingBean
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.tools.group.my.MyGroupBean
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class MyReleaseGroupPresenter(view: MyReleaseGroupContact.view) :
        BasePresenterImpl<MyReleaseGroupContact.view>(view), MyReleaseGroupContact.presenter {

    /**
     * Kept alongside the view passed to the base class, so callbacks go straight to this
     * reference.
     */
    private var myReleaseView: MyReleaseGroupContact.view = view

    override fun getMyReleaseGroupData(body: RequestBody) {
        RequestApi.getInstance()
                .getMyReleaseGroup(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<MyGroupBean> { groupBean ->
                    if (groupBean!!.isSuccess) {
                        myReleaseView.setMyReleaseGroupData(groupBean)
                    } else {
                        val msg = groupBean.msg
                        ToastUtils.show(msg)
                        myReleaseView.netWorkError()
                    }
                }, Consumer<Throwable> { throwable ->
                    val errorMessage = throwable.toString()
                    // The Throwable's toString, its class name plus message, is what the user
                    // sees.
                    ToastUtils.show(errorMessage)
                    myReleaseView.netWorkError()
                })
    }

    override fun delItem(params: String?) {
        super.delItem(params)
        // params is sent unchanged as the JSON body; a null value throws NullPointerException at
        // the !! before any request is made.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params!!)
        RequestApi.getInstance()
                .delSpell(requestBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<DelMeetingBean> {
                    // There is no else branch: on a failed delete the view gets no callback, only
                    // the toast below.
                    if (it!!.isSuccess) {
                        myReleaseView.delSuccess()
                    }
                    val msg = it.msg
                    ToastUtils.show(msg)
                }, Consumer<Throwable> { throwable ->
                    val errorMessage = throwable.toString()
                    // Unlike the load request, a thrown error here only shows a toast and does not
                    // call netWorkError.
                    ToastUtils.show(errorMessage)
                })
    }

}
