/*
 * Requests the groups the user has joined and hands the result to the view. The call runs on the
 * io scheduler, its disposable is passed to addDisposable once it subscribes, and results are
 * observed on the Android main thread. A response with isSuccess set goes to setMyJoinData, while
 * a failure flag or an error shows a toast and calls netWorkError.
 */
package com.cynelio.meetingshare.tools.vote.my.join

import android.util.Log

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.tools.group.my.MyGroupBean
import com.cynelio.meetingshare.tools.group.my.join.MyJoinGroupContact
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class MyJoinGroupPresenter(view : MyJoinGroupContact.view) : BasePresenterImpl<MyJoinGroupContact.view>(view),
    MyJoinGroupContact.presenter {
    private var myJoinView : MyJoinGroupContact.view = view

    override fun getMyJoinGroup(body: RequestBody) {
        RequestApi.getInstance()
            .getMyJoinGroup(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // Registered at subscription time, before any response arrives, so the request is
                // known to the base presenter while it is still in flight.
                addDisposable(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ groupBean: MyGroupBean ->
                if (groupBean.isSuccess){
                    Log.d("releaseVoteBean",groupBean.result.toString())
                    myJoinView.setMyJoinData(groupBean)
                }else{
                    ToastUtils.show(groupBean.msg)
                    // A server-side failure and a transport error both end in netWorkError, so the
                    // view cannot tell them apart.
                    myJoinView.netWorkError()
                }
            },{
                // Network or parsing failures land here and are shown to the user as the raw
                // exception text, and the view is told.
                Log.d("UploadException",it.toString())
                ToastUtils.show(it.toString())
                myJoinView.netWorkError()
            })
    }

}
