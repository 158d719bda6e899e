/*
 * Fetches the released crowd list and passes it to the view. The request is subscribed on an IO
 * thread and its result is observed on the Android main thread, so view calls happen there. A
 * successful bean goes to setMyReleaseCrowdData, while an unsuccessful bean or a stream error
 * shows a toast and calls netWorkError.
 */
package com.cynelio.meetingshare.tools.crowd.my.release

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdBean
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

class MyReleaseCrowdPresenter(
        view: MyReleaseCrowdContact.view
) : BasePresenterImpl<MyReleaseCrowdContact.view>(view),MyReleaseCrowdContact.presenter{
    private var myReleaseView: MyReleaseCrowdContact.view = view

    override fun getMyReleaseCrowdData(body: RequestBody) {
        RequestApi.getInstance()
                .getMyReleaseCrows(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { s -> addDisposable(s) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean: MyCrowdBean ->
                    if (bean.isSuccess){
                        myReleaseView.setMyReleaseCrowdData(bean)
                    }else{
                        // A response that arrives but reports failure is shown as its message, and
                        // the view is told.
                        ToastUtils.show(bean.msg)
                        myReleaseView.netWorkError()
                    }
                },{
                    // Thrown errors are shown through the throwable's toString text, then handled
                    // like a failed response.
                    ToastUtils.show(it.toString())
                    myReleaseView.netWorkError()
                })
    }
}
