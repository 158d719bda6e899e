/*
 * Loads the data behind the mine screen through RequestApi and hands each result to the
 * MineContact view. Each of the three requests runs on the io scheduler and registers its
 * Disposable with the base presenter through addDisposable as it subscribes. Results are delivered
 * on the Android main thread, so every view call happens on the UI thread.
 */
package com.cynelio.meetingshare.mine

import android.util.Log
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class MinePresenter constructor(private var homeView: MineContact.view) : BasePresenterImpl<MineContact.view>(homeView), MineContact.presenter {
    /**
     * Successes pass the bean to the view unchanged, and failures show the throwable's text in a
     * toast.
     */
    override fun getSignHelperCount() {
        RequestApi.getInstance().signHelperCount()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> this.addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ helperCountBean ->
                    homeView.setSignHelperCount(helperCountBean)
                },{
                    ToastUtils.show(it.toString())
                })
    }

    override fun getDataFromServer() {
        // The map step unwraps result.group before switching threads, so the view receives only
        // that group object, not the whole response, and failures show the throwable's text in a toast.
        RequestApi.getInstance().getMineData()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> this.addDisposable(disposable) }
                .map { homeBean -> homeBean.getResult()!!.group!! }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ homeBean ->
                    homeView.setData(homeBean)
                }) {
                    ToastUtils.show(it.toString())
                }

    }

    override fun getPersonData(params: String) {
        super.getPersonData(params)
        // The params string becomes the raw request body with a JSON UTF-8 media type, so callers
        // must pass JSON that is already serialised.
        val httpBodyContent = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(httpBodyContent, params)
        RequestApi.getInstance().getPersonInfo(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> this.addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ personInfo ->
                    if (personInfo.isSuccess) {
                        Log.i("fxg","personData suc")
                        val result = personInfo.result
                        homeView.setPersonInfo(result)
                    } else {

                        // A response that arrives without the success flag still reaches this
                        // success callback, so the server's msg is logged and toasted here, while
                        // transport errors go to the toast below.
                        Log.i("fxg","personData faile")
                        Log.i("fxg","personData errorCode:${personInfo.errorCode}")
                        Log.i("fxg","personData msg:${personInfo.msg}")
                        ToastUtils.show(personInfo.msg)
                        if(personInfo.errorCode == -4){
                            // error code -4: clear the user's data
                            homeView.clearData()
                        }
                    }
                }) {
                    ToastUtils.show(it.toString())
                }
    }
}
