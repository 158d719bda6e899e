/*
 * Chains two requests. The prebuilt body changes the password, and only when that response reports
 * success does loginApp sign in with the same phone number and password. Both requests run on the
 * io scheduler and deliver results on the main thread, so toasts and view callbacks run on the UI
 * thread. A failure at either step shows the server message or the throwable text as a toast and
 * logs it under one tag. The view is told only when the whole chain succeeds.
 */
package com.cynelio.meetingshare.login.forgetpw

import android.os.Build
import android.util.Log

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class SetLoginPwPresenter (val forgetPwView: SetLoginPwContact.view) : BasePresenterImpl<SetLoginPwContact.view>(forgetPwView), SetLoginPwContact.presenter {
    override fun verifyChangeLoginPw(body: RequestBody, loginPhone: String, loginPw: String) {
        RequestApi.getInstance()
                .verifyChangeLoginPw(body).subscribeOn(Schedulers.io())
                .doOnSubscribe {
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { resultBean ->
                            if (resultBean.isSuccess) {
                                ToastUtils.show("绑定微信登录成功")
                                // Login uses the plain phone number and password kept from the
                                // activity, not anything from the change response.
                                loginApp(loginPhone, loginPw);
                            } else {
                                ToastUtils.show(resultBean.msg)
                                Log.d("WXBindPhone", resultBean.toString())
                            }
                        }
                ) { throwable: Throwable? ->
                    Log.d("WXBindPhone", throwable.toString())
                    ToastUtils.show(throwable.toString())
                }
    }

    private fun loginApp(loginPhone: String, loginPw: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["loginname"] = loginPhone;
        map["loginpassword"] = loginPw;
        // logintype, lat and lng are constant values sent with every login from this screen.
        map["logintype"] = 3

        // The device name joins brand and model with a hyphen, so brand B and model M give "B-M".
        map["devicename"] = Build.BRAND + "-" + Build.MODEL
        map["alias"] = CommonUtils.getUniqueId()
        map["lat"] = 0
        map["lng"] = 0

        // The map is serialized with fastjson into a UTF-8 JSON body, in the same way as the
        // change request.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map))

        RequestApi.getInstance()
                .normalPhoneLogin(body).subscribeOn(Schedulers.io())
                .doOnSubscribe {
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { resultBean ->
                            if (resultBean.isSuccess) {
                                // The view gets the result before the toast is shown, so it stores
                                // the session and starts navigating first.
                                forgetPwView.changeLoginPwSuccess(resultBean.result);
                                ToastUtils.show("修改登录密码成功")
                            } else {
                                ToastUtils.show(resultBean.msg)
                                Log.d("WXBindPhone", resultBean.toString())
                            }
                        }
                ) { throwable: Throwable? ->
                    Log.d("WXBindPhone", throwable.toString())
                    ToastUtils.show(throwable.toString())
                }
    }


}
