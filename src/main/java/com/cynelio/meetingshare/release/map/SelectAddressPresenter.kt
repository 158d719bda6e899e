/*
 * Sends an address query as a JSON body on an IO thread and hands the answer to the view on the
 * main thread. An empty data field sends the view to its cached copy; otherwise the view gets the
 * data and its version.
 */
package com.cynelio.meetingshare.release.map

import android.text.TextUtils
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class SelectAddressPresenter(view: SelectAddressContact.view) : BasePresenterImpl<SelectAddressContact.view>(view), SelectAddressContact.presenter {
    private var selectAddressView: SelectAddressContact.view

    init {
        this.selectAddressView = view
    }

    override fun addressInfo(params: String) {
        // Runs the contract's default body, which is empty, so the request below does all the
        // work.
        super.addressInfo(params)
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // The subscription goes through addDisposable so the base presenter can dispose of it. A
        // failed call only shows the error text as a toast, and a response that is not successful
        // reaches neither view method.
        RequestApi.getInstance().getAddressInfo(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ selectBean ->
                    if (selectBean.isSuccess) {
                        if (TextUtils.isEmpty(selectBean.result.data)) {
                            selectAddressView.setAddressCacheInfo()
                        } else {
                            selectAddressView.setAddressInfo(selectBean.result.data, selectBean.result.version)
                        }
                    }

                }) { throwable ->
                    ToastUtils.show(throwable.toString())
                }
    }

}
