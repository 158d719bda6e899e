/*
 * Implements the sponsor presenter contract by wrapping each caller's JSON string in a request
 * body and sending it through RequestApi. Every request runs on the IO scheduler, and results are
 * delivered on the main thread. Each subscription is handed to addDisposable the moment it starts,
 * so the base presenter can dispose it. Results reach the view captured at construction. Failures
 * are either shown as a toast, logged, or dropped without notice, depending on the method.
 */
package com.cynelio.meetingshare.release.sponsor.add

import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.release.sponsor.list.SponorListRequestBean
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class AddSponsorPresenter(view: AddSponsorContact.view) : BasePresenterImpl<AddSponsorContact.view>(view), AddSponsorContact.presenter {

    /**
     * Holds the same view given to the base class, and all result callbacks below go through it.
     */
    private var addSponsorView: AddSponsorContact.view = view

    override fun getDataFromServer() {
    }

    /**
     * 保存发起人
     */
    override fun saveSponsor(params: String, sponsorId: Int) {
        // The caller's string is sent unchanged as a JSON body, so it must already be serialized
        // JSON.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // The sponsorId only chooses the endpoint and is never put into the body. For example, 0
        // goes to saveSponsor, while 5 or -1 goes to updateSponsor.
        if (sponsorId != 0) {
            RequestApi.getInstance().updateSponsor(body)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        // Registering the disposable on subscribe lets it be cancelled with the
                        // presenter even while the request is still in flight.
                        addDisposable(it)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ newSponsorBean ->
                        if (newSponsorBean.isSuccess) {
                            // This runs only when isSuccess is true. A response with isSuccess
                            // false gets no view callback and no toast.
                            addSponsorView.addSponsorSuccess(newSponsorBean)
                            ToastUtils.show("\u7f16\u8f91\u4e3b\u529e\u65b9\u6210\u529f")
                        }
                    }, {
                        // Network or parsing errors show the throwable's text directly as a toast.
                        ToastUtils.show(it.toString())
                    })
        } else {
            // This pipeline matches the update branch, apart from the endpoint and the success
            // toast text.
            RequestApi.getInstance().saveSponsor(body)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        addDisposable(it)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ newSponsorBean ->
                        if (newSponsorBean.isSuccess) {
                            addSponsorView.addSponsorSuccess(newSponsorBean)
                            ToastUtils.show("\u6dfb\u52a0\u4e3b\u529e\u65b9\u6210\u529f")
                        }
                    }, {
                        ToastUtils.show(it.toString())
                    })
        }
    }


    /**
     * 发起人认证
     */
    override fun submmitAuth(params: String) {
        // This calls the interface's default body, which is empty, so it has no effect.
        super.submmitAuth(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // Transport errors are only logged under the UploadException tag, so the user sees nothing
        // when the request fails.
        RequestApi.getInstance().authSpsonsor(body).subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ authSponsor ->
                    val msg = authSponsor.msg
                    // The server message is toasted whether or not the call succeeded. Only a
                    // successful response moves the view on.
                    ToastUtils.show(msg)
                    if (authSponsor.isSuccess) {
                        addSponsorView.submmitSuccess()
                    }
                }) { throwable -> Log.d("UploadException", throwable.toString()) }

    }

    /**
     * 已实名认证的再次认证发起人
     */
    override fun alreadyAuthSubmmitAuth(params: String) {

        super.alreadyAuthSubmmitAuth(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // This follows the same flow as submmitAuth but uses a different endpoint. Both success
        // paths end in submmitSuccess, so the view cannot tell which one ran.
        RequestApi.getInstance().alreadyAuthSponsorAuth(body).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reAuthSponsor ->
                    val msg = reAuthSponsor.msg
                    ToastUtils.show(msg)
                    if (reAuthSponsor.isSuccess) {
                        addSponsorView.submmitSuccess()
                    }
                }) { throwable -> Log.d("UploadException", throwable.toString()) }
    }

    override fun searchSponsorAddress(cName: String) {
        super.searchSponsorAddress(cName)
        val api = RequestApi.getInstance()
        // The name is passed straight to searchAddress rather than in a JSON body. Both an
        // unsuccessful result and an error leave the view without a callback.
        api.searchAddress(cName).subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ address ->
                    if (address.isSuccess) {
                        addSponsorView.searchAddressInfo(address.result)
                    }
                }, {
                })

    }

    /**
     * get省市区接口
     */
    override fun addressInfo(params: String) {
        super.addressInfo(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        val api = RequestApi.getInstance()
        api.getAddressInfo(body).subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ selectBean ->
                    if (selectBean.isSuccess) {
                        // TextUtils.isEmpty treats both null and "" as empty. In that case the
                        // view falls back to its cached addresses. Otherwise the data string goes
                        // to setAddressInfo together with its version.
                        if (TextUtils.isEmpty(selectBean.result.data))
                            addSponsorView.setAddressCacheInfo()
                        else
                            addSponsorView.setAddressInfo(selectBean.result.data, selectBean.result.version)
                    }
                }, {
                })
    }

    override fun deleteSponsor(sponsorId: Int) {
        super.deleteSponsor(sponsorId)
        // The request body is the fastjson serialization of a list-request bean with only its id
        // set.
        val bean = SponorListRequestBean()
        bean.id = sponsorId
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(bean))
        RequestApi.getInstance().deleteSponsor(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDisposable(it)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                   if(bean.isSuccess){
                          // Here bean is the server response, which shadows the request bean built
                          // above. On failure only an error produces a toast.
                          addSponsorView.deleteSponsorSuccess(bean)
                   }
                }, { ToastUtils.show(it.toString()) })

    }
}
