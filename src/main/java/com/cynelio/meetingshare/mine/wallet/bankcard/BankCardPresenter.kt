/*
 * Each presenter call becomes one request on the RequestApi singleton, and the response goes to a
 * matching view callback. Every method uses the same chain. The request runs on the IO scheduler
 * and its Disposable is handed to addDisposable. Results are switched back to the Android main
 * thread before the view is touched. On failure, the response's msg or the error's toString goes
 * to ToastUtils.show instead of the view. The view reference comes from the constructor and is
 * read with a non-null assertion on every success path.
 */
package com.cynelio.meetingshare.mine.wallet.bankcard

import android.text.TextUtils
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class BankCardPresenter(view: BankCardContact.view) : BasePresenterImpl<BankCardContact.view>(view), BankCardContact.presenter {

     /**
      * Nothing in this class reassigns this field, so the !! reads below always reach the view
      * passed at construction.
      */
     private var bankCardView: BankCardContact.view? = view


    /**
     * 获取绑定银行卡 列表
     *
     */
     override fun getBankCardList() {
                 // This request takes no body. The BindBankListBean reaches setBankCardList only
                 // when isSuccess is true.
                 RequestApi.getInstance().bindingBankList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // This runs at subscription time, before the request starts, so addDisposable
                    // gets the Disposable even if no reply ever arrives.
                    this@BankCardPresenter.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    if (it.isSuccess){
                        this@BankCardPresenter.bankCardView!!.setBankCardList(it)
                    }else{
                        ToastUtils.show(it.msg)
                    }
                },{
                    // Network or parsing errors land here instead of in the success lambda, and
                    // the Throwable's toString (class name plus message) is shown.
                    ToastUtils.show(it.toString())
                })
    }

    override fun addressInfo(params: String) {
        // The interface default for addressInfo is empty, so this super call has no effect.
        super.addressInfo(params)

        // The caller's string is sent unchanged with a JSON UTF-8 media type and is not validated
        // here.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getAddressInfo(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this@BankCardPresenter.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A reply with isSuccess false is dropped without a callback or message,
                    // unlike getBankCardList.
                    if (it.isSuccess){
                        // Null and zero-length data are treated alike and lead to
                        // setAddressCacheInfo; any other data goes on together with its version.
                        if (TextUtils.isEmpty(it.result.data)){
                            this@BankCardPresenter.bankCardView!!.setAddressCacheInfo()
                        }else{
                            this@BankCardPresenter.bankCardView!!.setAddressInfo(it.result.data,it.result.version)
                        }
                    }

                },{
                    ToastUtils.show(it.toString())
                })
    }

    override fun bindBankCard(params: String) {
        super.bindBankCard(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().bankcardBind(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this@BankCardPresenter.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a successful bind reaches the view; a failed bind is dropped silently.
                    if (it.isSuccess){
                        this@BankCardPresenter.bankCardView!!.getBankBindResult(it)
                    }

                },{
                    ToastUtils.show(it.toString())
                })

    }

    /**
     * Here the caller builds the RequestBody, so the media type and encoding are the caller's
     * choice.
     */
    override fun verifyCodeFromServer(body: RequestBody) {

        RequestApi.getInstance().verifyCodeFromServer(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this@BankCardPresenter.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    if (it.isSuccess){
                        this@BankCardPresenter.bankCardView!!.verifyCodeSuccess()
                    }else{
                        ToastUtils.show(it.msg)
                    }
                },{
                    ToastUtils.show(it.toString())
                })
    }

    override fun verifyPayPwd(params: String) {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().verifyPayPassword(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this@BankCardPresenter.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // Every reply is forwarded whether or not isSuccess is set, so getVerifyPayPwd
                    // must check the bean itself.
                    this@BankCardPresenter.bankCardView!!.getVerifyPayPwd(it)

                },{
                    ToastUtils.show(it.toString())
                })

    }

    override fun unBindCard() {
        // This call carries no parameters, so which card gets unbound is not chosen in this class.
        RequestApi.getInstance().unBindBankCard()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this@BankCardPresenter.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess){
                        this@BankCardPresenter.bankCardView!!.getUnbindCard(it)
                    }else{
                        ToastUtils.show(it.msg)
                    }

                },{
                    ToastUtils.show(it.toString())
                })
    }

    override fun setPayPwd(params: String) {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().setPayPwd(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this@BankCardPresenter.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess){
                        this@BankCardPresenter.bankCardView!!.getPayPwdResult(it)
                    }else{
                        ToastUtils.show(it.msg)
                    }

                },{
                    ToastUtils.show(it.toString())
                })
    }

    override fun withdraw(params: String) {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().withDraw(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this@BankCardPresenter.addDisposable(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // As with verifyPayPwd, failed replies also reach the view, and
                    // getWithDrawResult must check isSuccess itself.
                    this@BankCardPresenter.bankCardView!!.getWithDrawResult(it)
                },{
                    ToastUtils.show(it.toString())
                })
    }

}
