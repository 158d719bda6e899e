/*
 * Fetches wallet data, income details, the withdrawal list and single withdrawal details through
 * RequestApi, and passes successful responses to the view given to the constructor. Each method
 * runs the same chain: it subscribes on the IO scheduler, registers the subscription with
 * addDisposable, observes on the main thread, then branches on isSuccess. When isSuccess is false
 * the server message is toasted, and a thrown error is toasted as its toString text. The callbacks
 * reach the view through a nullable field with !!.
 */
package com.cynelio.meetingshare.mine.wallet

import com.tencent.mm.opensdk.utils.Log
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class MyWalletPresenter(myWalletView: MyWalletContact.view) : BasePresenterImpl<MyWalletContact.view>(myWalletView), MyWalletContact.presenter {
    /**
     * Private copy of the constructor's view, used by every callback. It is assigned only in init,
     * so in this class it is never null once the presenter exists.
     */
    private var myWalletView: MyWalletContact.view? = null

    init {
        this.myWalletView = myWalletView

    }

    override fun getWalletData(params: String) {
        // Sends the caller's JSON string as the body without changes or checks, labelled as UTF-8
        // JSON.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // subscribeOn(io) runs the request off the main thread. doOnSubscribe hands the Disposable
        // to addDisposable before the request starts. observeOn(main) keeps the view calls and
        // toasts on the UI thread.
        RequestApi.getInstance().getWalletData(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe{disposable ->
                    addDisposable(disposable)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    walletBean ->
                    if (walletBean.isSuccess) {
                        // Only the result field goes to the view here, while the other three
                        // methods pass the whole response object.
                        myWalletView!!.setWalletData(walletBean.result)
                    } else {
                        ToastUtils.show(walletBean.msg)
                    }
                    // Runs after both branches, so the server message is logged at error level
                    // even when the request succeeded.
                    Log.e("Exception>>> ", walletBean.msg)
                }, { it ->
                    ToastUtils.show(it.toString())
                })
    }

    override fun getIncomeDetail(params: String) {
        // Calls the inherited implementation before sending the request. getWithDrawDetail and
        // getWithDrawList do the same.
        super.getIncomeDetail(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getIncomeDetailAll(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe{disposable ->
                    addDisposable(disposable)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({incomeDetail ->
                    if (incomeDetail.isSuccess) {
                        myWalletView!!.setIncomeDetailData(incomeDetail)
                    } else {
                        ToastUtils.show(incomeDetail.msg)
                    }
                }){
                    ToastUtils.show(it.toString())
                }
    }

    /**
     * Takes the withdrawal id as a plain Int and builds no request body, unlike the other three
     * methods.
     */
    override fun getWithDrawDetail(wid: Int) {
        super.getWithDrawDetail(wid)
        RequestApi.getInstance()
                .userWithDrawDetail(wid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe{disposable ->
                    addDisposable(disposable)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({withDrawDetail ->
                    if(withDrawDetail.isSuccess) {
                        myWalletView!!.setWithDrawDetail(withDrawDetail)
                    }else {
                        ToastUtils.show(withDrawDetail.msg)
                    }
                }){
                    ToastUtils.show(it.toString())
                }
    }

    override fun getWithDrawList(params: String) {
        super.getWithDrawList(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
                .userWithDrawList(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe{disposable ->
                    addDisposable(disposable)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({withDrawList ->
                    if(withDrawList.isSuccess) {
                        myWalletView!!.setWithDrawList(withDrawList)
                    }else {
                        ToastUtils.show(withDrawList.msg)
                    }
                }){
                    ToastUtils.show(it.toString())
                }
    }

}
