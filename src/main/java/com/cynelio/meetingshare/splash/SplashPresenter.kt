/*
 * Sends an update check for the splash screen and reports the result to the view. The given string
 * is wrapped as a JSON request body, and the call runs on the IO scheduler. Its subscription is
 * handed to addDisposable, and results arrive on the main thread.
 */
package com.cynelio.meetingshare.splash

import android.util.Log
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.splash.bean.UpdateBean
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class SplashPresenter(view: SplashContact.view) :
    BasePresenterImpl<SplashContact.view>(view), SplashContact.presenter {
    private var splashView: SplashContact.view = view

    override fun checkForUpdate(params: String) {
        super.checkForUpdate(params)

        val parseMediaType = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(parseMediaType, params)

        RequestApi.getInstance().checkForUpdate(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ updateBean: UpdateBean ->
                if (updateBean.isSuccess) {
                    // A successful reply with a null result calls neither the view nor the toast.
                    updateBean.result?.let { splashView.updateVersion(it) }
                } else {
                    ToastUtils.show(updateBean.msg)
                }
            },
                {
                    Log.e("Exception>>", it.toString())
                    // Every error from the stream, whether a transport failure or any other
                    // exception, ends up here.
                    splashView.netWorkError()
                })
    }


}
