/*
 * Sends the request for the fragment's vote list on the io scheduler and delivers its result on
 * the main thread. A successful body goes to setMyJoinData. A body whose isSuccess is false, or
 * any error, shows a toast and calls netWorkError, so the view always clears its loading state.
 * The subscription's disposable is handed to the base presenter through addDisposable.
 */
package com.cynelio.meetingshare.tools.vote.my.join

import android.util.Log

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.tools.vote.my.MyVoteBean
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class MyJoinVotePresenter(private var myJoinView : MyJoinVoteContact.view) : BasePresenterImpl<MyJoinVoteContact.view>(myJoinView), MyJoinVoteContact.presenter {

    override fun getMyJoinVoteData(body : RequestBody) {

        RequestApi
                .getInstance()
                .getMyJoinVote(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {

                    // The disposable goes to the base presenter, so the presenter holds every
                    // request it starts.
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ voteBean: MyVoteBean ->
                    if(voteBean.isSuccess) {
                        Log.d("releaseVoteBean",voteBean.result.toString())
                        myJoinView.setMyJoinData(voteBean)
                    }else {
                        // A server-side failure shows the server's msg and is reported to the view
                        // in the same way as a network error.
                        ToastUtils.show(voteBean.msg)
                        myJoinView.netWorkError()
                    }
                },{
                    Log.d("UploadException", it.toString())
                    // Network or parse errors are shown raw as a toast, and the view is told
                    // through netWorkError, so its loading state is cleared.
                    ToastUtils.show(it.toString())
                    myJoinView.netWorkError()
                })
    }

}
