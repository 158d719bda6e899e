/*
 * Implements the login presenter by sending each request body through the shared RequestApi
 * instance and routing the answer back to the view. Every call runs its request on the RxJava IO
 * scheduler and switches to the Android main thread before the subscriber runs, so view callbacks
 * and toasts happen on the UI thread. Responses are split by isSuccess(): successes reach a view
 * success callback, while failed responses either go to a view failure callback or are shown as a
 * toast. Network or parse errors are always shown as a toast of the exception text.
 */
package com.cynelio.meetingshare.login

import android.util.Log
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

class LoginPresenter(view: LoginContact.view) : BasePresenterImpl<LoginContact.view>(view),
    LoginContact.presenter {
    /**
     * Kept so the subscribers can call back into the view given to the constructor.
     */
    private var loginView = view

    override fun normalPhoneLogin(body: RequestBody) {
        RequestApi.getInstance().normalPhoneLogin(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On success only the nested result is passed on; on failure the server message is
                // toasted and the view gets no callback.
                if (it.isSuccess()) {
                    Log.d("WXBindPhone", it.result.toString())
                    ToastUtils.show("登录成功")
                    loginView.noramlLoginSuccess(it.result)
                } else {
                    ToastUtils.show(it.msg)
                }
            }, {
                ToastUtils.show(it.toString())
            })

    }

    override fun bindWxLogin(body: RequestBody) {
        RequestApi.getInstance().wxBindPhoneLogin(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    Log.d("WXBindPhone", it.result.toString())
                    ToastUtils.show("绑定微信登录成功")
                    loginView.bindWxLogiSuccess(it.result)
                } else {
                    ToastUtils.show(it.msg)
                    Log.d("WXBindPhone", it.toString())
                }
            }, {
                Log.d("WXBindPhone", it.toString())
                ToastUtils.show(it.toString())
            })
    }

    /**
     * Only a successful response reaches the view, and the whole bean is passed; an unsuccessful
     * response triggers neither a callback nor a toast.
     */
    override fun WxLogin(body: RequestBody) {
        RequestApi.getInstance()
            .isBindPhone(body)
            .subscribeOn(Schedulers.io())
            .doOnDispose {

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    loginView.wxLoginSuccessBindPhone(it)
                }
            }, {
                ToastUtils.showToast(it.toString())
            })


    }

    override fun loginUnion(body: RequestBody) {
        RequestApi.getInstance()
            .setLoginUnionService(body)
            .subscribeOn(Schedulers.io())
            .doOnDispose {

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    loginView.loginUnionSuccess(it)
                } else {
                    // Here a failed response is reported to the view with just its message, not
                    // toasted.
                    loginView.loginUnionFail(it.msg)
                }
            }, {
                ToastUtils.showToast(it.toString())
            })
    }

    override fun getForgetPwd(body: RequestBody) {
        RequestApi.getInstance()
            .getForgetPwd(body)
            .subscribeOn(Schedulers.io())
            .doOnDispose {

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    loginView.getForgerPwdSuccess(it)
                } else {
                    // The failure callback receives the full response bean, so the view can read
                    // its fields itself.
                    loginView.getForgetPwdFail(it)
                }
            }, {
                ToastUtils.showToast(it.toString())
            })
    }

    override fun wxIsBind(body: RequestBody) {
        RequestApi.getInstance()
            .getBindWinxin(body)
            .subscribeOn(Schedulers.io())
            .doOnDispose {

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    loginView.getWxIsBindSuccess(it)
                } else {
                    loginView.getWxIsBindFail(it)
                }
            }, {
                ToastUtils.showToast(it.toString())
            })
    }


}
