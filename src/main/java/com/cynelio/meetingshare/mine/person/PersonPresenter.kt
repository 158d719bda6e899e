/*
 * Sends the user's profile and settings requests from the person screens and routes each reply
 * back to the view. Every method follows the same chain: the caller's JSON string (if any) is
 * wrapped as a JSON request body and handed to RequestApi. The call runs on the IO scheduler, its
 * subscription is passed to the base presenter's addDisposable, and the result is observed on the
 * main thread. A successful reply triggers one PersonContact.view callback, and any stream error
 * is shown as a toast of the throwable's text.
 */
package com.cynelio.meetingshare.mine.person

import android.text.TextUtils
import android.util.Log
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.mine.PersonInfoBean
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.release.map.SelectAddressBean
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class PersonPresenter(personView: PersonContact.view) : BasePresenterImpl<PersonContact.view>(personView), PersonContact.presenter {
    /**
     * Kept separately from the base class's copy of the same view; every success callback below
     * goes through this field.
     */
    private var personView: PersonContact.view? = personView

    /**
     * The param string is already serialized JSON, for example the token/type/gender map built in
     * SetGenderActivity.
     */
    override fun changePersonInfo(param: String) {
        super.changePersonInfo(param)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param)
        RequestApi.getInstance().changePersonInfo(body).subscribeOn(Schedulers.io())
                .doOnSubscribe { t: Disposable? -> addDisposable(t!!) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t: PersonInfoBean? ->
                    ToastUtils.show(t!!.msg)
                    // The server message is toasted whether or not the change succeeded. Only a
                    // success reaches the view.
                    if (t.isSuccess) {
                        // No value is passed back, so the view must take the saved value from its
                        // own widgets.
                        personView!!.setPersonInfo()
                    }
                }, { t: Throwable? -> ToastUtils.show(t.toString()) })

    }

    override fun addressInfo(params: String) {
        super.addressInfo(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getAddressInfo(body).subscribeOn(Schedulers.io())
                .doOnSubscribe { t: Disposable? -> addDisposable(t!!) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({selectBean: SelectAddressBean? ->
                    if(selectBean!!.isSuccess){
                        // TextUtils.isEmpty treats both null and "" as empty, so either tells the
                        // view to use its cached addresses. Otherwise the data and its version go
                        // to the view together.
                        if(TextUtils.isEmpty(selectBean.result.data)){
                            personView!!.setAddressCacheInfo()
                        }else{
                            personView!!.setAddressInfo(selectBean.result.data,selectBean.result.version)
                        }

                    }

                },{t:Throwable? -> ToastUtils.show(t.toString()) })

    }

    override fun settingInfo() {
        super.settingInfo()
        // Unlike the other calls, this one sends no request body.
        RequestApi.getInstance().settingInfo().subscribeOn(Schedulers.io())
                .doOnSubscribe {t:Disposable? -> addDisposable(t!!) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({selectBean : SettingInfoBean? ->
                    if(selectBean!!.isSuccess){
                        personView!!.setUserInfo(selectBean)
                    }
                },{t:Throwable? -> ToastUtils.show(t.toString()) })

    }

    override fun updateSettingInfo(param: String) {
        super.updateSettingInfo(param)
        Log.i("fxg","updateSetingInfo")
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param)
        // A failed reply (isSuccess false) is dropped silently, with no toast.
        RequestApi.getInstance().upDateSettingInfo(body).subscribeOn(Schedulers.io())
                .doOnSubscribe { t: Disposable? -> addDisposable(t!!) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t: SetInfoBean? ->
                    if(t!!.isSuccess){
                        personView!!.updateSettingInfo(t)
                    }

                }, { t: Throwable? -> ToastUtils.show(t.toString()) })

    }

}
