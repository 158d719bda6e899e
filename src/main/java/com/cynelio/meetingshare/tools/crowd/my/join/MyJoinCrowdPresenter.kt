/*
 * Fetches the joined crowd list for a view. The presenter posts the request body on an IO thread,
 * registers the subscription through addDisposable and delivers the reply to the view on the main
 * thread.
 */
package com.cynelio.meetingshare.tools.crowd.my.join

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

class MyJoinCrowdPresenter(view: MyJoinCrowdContact.view) : BasePresenterImpl<MyJoinCrowdContact.view>(view), MyJoinCrowdContact.presenter {
    /**
     * Holds the view passed at construction; every result and error from this presenter goes to
     * it.
     */
    private var myJoinView: MyJoinCrowdContact.view = view

    override fun getMyJoinCrowdData(body: RequestBody) {
        // A thrown error shows its toString text, then also ends in netWorkError.
        RequestApi.getInstance().getMyJoinCrowd(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A reply that is not successful still arrives on the success path; its
                    // message is shown and the view is told through netWorkError.
                    if (it.isSuccess) {
                        myJoinView.setMyJoinData(it)
                    } else {
                        ToastUtils.show(it.msg)
                        myJoinView.netWorkError()
                    }
                },
                        { ToastUtils.show(it.toString()); myJoinView.netWorkError() })
    }
}
