/*
 * Sends crowd-management requests to the server and passes the results to the view. Both methods
 * wrap the caller's JSON string in a JSON request body, run the call on the IO scheduler and
 * deliver the result on the main thread. Each subscription is registered through addDisposable.
 * getCrowdData hands a successful bean to setCrowdData. getExportUrl hands the export URL to
 * setExcelUrl and toasts the server message.
 */
package com.cynelio.meetingshare.tools.crowd.manage

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.tools.exportdata.ExportDataBean
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class CrowdManagerPresenter(private var crowdView: CrowdManagerContact.view) : BasePresenterImpl<CrowdManagerContact.view>(crowdView), CrowdManagerContact.presenter {
    override fun getCrowdData(params: String) {
        super.getCrowdData(params)
        // The params string is sent unchanged as the body, so the caller must supply valid JSON.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
                .getCrowdData(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only successful responses reach the view; an unsuccessful one is dropped
                    // without any message.
                    if (it.isSuccess)
                        crowdView.setCrowdData(it)
                }, {
                    // Network or parsing failures are shown only as a toast of the throwable's
                    // text.
                    ToastUtils.show(it.toString())
                })
    }

    override fun getExportUrl(params: String) {
        super.getExportUrl(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
                .exportCrowdExcels(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ urlData: ExportDataBean ->
                    if (urlData.isSuccess)
                        crowdView.setExcelUrl(urlData.result.url)
                    // The server message is toasted whether or not the export succeeded, so
                    // failures still give feedback.
                    ToastUtils.show(urlData.msg)
                }, {
                    ToastUtils.show(it.toString())
                })
    }
}
