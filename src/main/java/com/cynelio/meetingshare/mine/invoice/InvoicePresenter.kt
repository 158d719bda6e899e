/*
 * Sends invoice and address requests to the server and passes the parsed replies back to the
 * screen that created it. Each of the four methods follows the same path: the caller's JSON string
 * becomes a request body, the matching RequestApi call runs on an io thread, its subscription goes
 * to addDisposable as it starts, and the reply is handled on the main thread. Replies marked
 * successful reach the view through invoiceView. Other replies either show their message as a
 * toast or are dropped, depending on the method, and thrown errors are toasted as their string.
 */
package com.cynelio.meetingshare.mine.invoice

import android.text.TextUtils
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.release.map.SelectAddressBean
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class InvoicePresenter(view: InvoiceContact.view) : BasePresenterImpl<InvoiceContact.view>(view), InvoiceContact.presenter {

    /**
     * Holds the same view handed to the base class, so the callbacks below can call the view's
     * invoice-specific methods.
     */
    private var invoiceView: InvoiceContact.view? = view

    override fun getInvoiceData(params: String) {
        super.getInvoiceData(params)
        // params must already be JSON text; it is sent unchanged with a UTF-8 JSON content type.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // observeOn(mainThread) keeps the toasts and view updates below on the UI thread, even
        // though the request itself runs on Schedulers.io().
        RequestApi.getInstance()
                .getInvoiceData(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ invoiceData ->
                    if (invoiceData.isSuccess){
                        // Only the result part of the reply is passed on, unlike getInvoiceList,
                        // which passes the whole bean.
                        invoiceView!!.setInvoiceData(invoiceData.result)
                    }else {
                        ToastUtils.show(invoiceData.msg)
                    }
                }, { e -> ToastUtils.show(e.toString()) })
    }

    override fun getInvoiceList(params: String) {
        super.getInvoiceList(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
                .getInvoiceList(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ incomeDetail ->
                    if (incomeDetail.isSuccess){
                        // The whole reply object is passed here, not just its result field.
                        invoiceView!!.setInvoiceList(incomeDetail)
                    }else {
                        ToastUtils.show(incomeDetail.msg)
                        invoiceView!!.setInvoiceListFail()
                    }
                }, { e ->
                    ToastUtils.show(e.toString())
                    invoiceView!!.setInvoiceListFail()
                })
    }

    /**
     * 拉取地址信息
     */
    override fun addressInfo(params: String) {
        super.addressInfo(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
                .getAddressInfo(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ selectBean: SelectAddressBean ->
                    if (selectBean.isSuccess){
                        // TextUtils.isEmpty is true for both null and "", so either one makes the
                        // view fall back to its cached address data. A failed reply does nothing
                        // at all.
                        if (TextUtils.isEmpty(selectBean.result.data)){
                            // 当前没有数据 尝试从缓存中获取
                            invoiceView!!.setAddressCacheInfo()
                        }else {
                            // The version goes along with the data so the view can store both
                            // together.
                            invoiceView!!.setAddressInfo(selectBean.result.data,selectBean.result.version)
                        }

                    }
                }, { e -> ToastUtils.show(e.toString()) })
    }

    override fun invoiceSave(params: String) {
        super.invoiceSave(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
                .invoiceSave(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (bean.isSuccess){
                        // The view is called only on success. A failed reply shows no toast, and
                        // only thrown errors reach the error handler.
                        invoiceView!!.setInvoiceSave(bean)
                    }
                }, { e -> ToastUtils.show(e.toString()) })
    }
}
