/*
 * Presents export and statistics data by turning each caller-supplied JSON string into an OkHttp
 * request body, calling the matching RequestApi endpoint and pushing the reply to the view. Every
 * call runs its request on the RxJava io scheduler and handles the reply on the Android main
 * thread. Most handlers check the bean's isSuccess flag and either hand data to the view or show
 * the bean's msg as a toast. Each subscription's disposable is passed to addDisposable from the
 * base presenter. The calls share no state beyond the view reference, so they can be made in any
 * order.
 */
package com.cynelio.meetingshare.tools.exportdata

import android.util.Log

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.tools.group.manage.bean.InvoiceMsgBean
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class ActDataPresenter(dataView: ActDataContact.view) :
    BasePresenterImpl<ActDataContact.view>(dataView), ActDataContact.presenter {
    /**
     * Kept as a nullable copy of the constructor view; every callback dereferences it with !!, so
     * it must be non-null whenever a reply arrives.
     */
    private var dataView: ActDataContact.view? = dataView
    /**
     * A meetingType of 1 selects getActData and any other value, such as 0 or 2, selects
     * getSpellData; both yield an ActDataBean.
     */
    override fun getActData(params: String, meetingType: Int) {
        super.getActData(params, meetingType)
        Log.e("params:", JSON.toJSONString(params))
        // The params string is sent unchanged as a UTF-8 JSON body, so callers must pass JSON
        // already built for the endpoint.
        val jsonObject = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            params
        )
        val dataApi: Observable<ActDataBean> = if (meetingType == 1) {
            RequestApi.getInstance().getActData(jsonObject)
        } else {
            RequestApi.getInstance().getSpellData(jsonObject)
        }

        // Unlike the other handlers, this one has no isSuccess check: the whole bean goes to
        // setActData, and a transport error becomes a toast of the throwable's text.
        dataApi.subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dataBean ->
                dataView!!.setActData(dataBean!!)
            }) { throwable -> ToastUtils.show(throwable.toString()) }
    }

    override fun exportExcels(params: String) {
        super.exportExcels(params)
        val jsonObject = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            params
        )
        // On success only result.url reaches the view; when the request itself fails, the error is
        // written to the log instead of shown to the user.
        RequestApi.getInstance().exportExcels(jsonObject)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ excelData ->
                if (excelData!!.isSuccess) {
                    dataView!!.getExcelsData(excelData.result.url)
                } else {
                    ToastUtils.show(excelData.msg)
                }
            }) { throwable -> Log.e("exception>", throwable.toString()) }
    }

    override fun getVoteData(params: String) {
        super.getVoteData(params)
        val jsonObject = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            params
        )
        RequestApi.getInstance().getVoteData(jsonObject)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ voteData ->
                if (voteData!!.isSuccess) {
                    // The full vote bean, not just its result, is logged and then handed to
                    // setVoteData.
                    Log.e("vote  ", JSON.toJSONString(voteData))
                    dataView!!.setVoteData(voteData)
                } else {
                    ToastUtils.show(voteData.msg)
                }
            }) { throwable -> ToastUtils.show(throwable.toString()) }
    }

    override fun getInvoiceMsg(params: String) {
        super.getInvoiceMsg(params)
        val jsonObject = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            params
        )
        RequestApi.getInstance().getInvoiceMsg(jsonObject)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ invoiceMsgBean: InvoiceMsgBean? ->
                if (invoiceMsgBean!!.isSuccess) {
                    // Only the result part of the invoice bean is passed on; a failed reply shows
                    // its msg instead.
                    dataView!!.setInvoiceMsg(invoiceMsgBean.result)
                } else {
                    ToastUtils.show(invoiceMsgBean.msg)
                }
            }) { throwable -> ToastUtils.show(throwable.toString()) }
    }

    override fun exportBills(params: String) {
        super.exportBills(params)
        val jsonObject = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            params
        )
        // Bill exports report through the same getExcelsData callback as exportExcels and
        // exportVoteExcels, so the view receives a bare URL and cannot tell which export produced
        // it.
        RequestApi.getInstance().exportBill(jsonObject)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ excelData: ExportDataBean? ->
                if (excelData!!.isSuccess) {
                    dataView!!.getExcelsData(excelData.result.url)
                } else {
                    ToastUtils.show(excelData.msg)
                }
            }) { throwable -> ToastUtils.show(throwable.toString()) }
    }

    override fun exportVoteExcels(params: String) {
        val jsonObject = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            params
        )
        // The vote export follows the same success, msg-toast and error-toast pattern as the bill
        // export.
        RequestApi.getInstance().exportVoteDataExcel(jsonObject)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ excelData ->
                if (excelData!!.isSuccess) {
                    dataView!!.getExcelsData(excelData.result.url)
                } else {
                    ToastUtils.show(excelData.msg)
                }
            }) { throwable -> ToastUtils.show(throwable.toString()) }
    }

    override fun meetingShare(params: String) {
        super.meetingShare(params)
        val jsonObject = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            params
        )
        RequestApi.getInstance().meetingShare(jsonObject)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ string -> }
            ) { throwable -> }
    }
}
