package com.cynelio.meetingshare.tools.vote.my.release

import android.util.Log

import com.cynelio.baselib.BaseView
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

/**
 * Binds this presenter to the vote screen; the view is also kept as a typed field so results can
 * be pushed back without casting.
 */
class MyReleaseVotePresenter(view: MyReleaseVoteContact.view) : BasePresenterImpl<MyReleaseVoteContact.view>(view as BaseView
        ), MyReleaseVoteContact.presenter {

    private var myReleaseView: MyReleaseVoteContact.view = view

    /**
     * Fetches the user's own votes on an IO thread and delivers results on the main thread; the
     * subscription is registered so it can be disposed with the presenter.
     */
    override fun getMyReleaseVoteData(body: RequestBody) {
        RequestApi.getInstance()
                .getMyCreateVote(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccess) {
                        val voteBean = response
                        Log.d("MYreleaseVoteBean", voteBean.result.toString())
                        myReleaseView.setMyReleaseVoteData(voteBean)
                    } else {
                        // A non-success response is shown to the user as a toast and the view is
                        // told through netWorkError.
                        val msg = response.msg
                        ToastUtils.show(msg)
                        myReleaseView.netWorkError()
                    }
                }
                ) {
                    // Network or parsing errors end up here and are logged and toasted as the raw
                    // exception text, and the view is told.
                    Log.d("UploadException", it.toString())
                    ToastUtils.show(it.toString())
                    myReleaseView.netWorkError()
                }
    }
}
