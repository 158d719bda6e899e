/*
 * Sends a new vote to the server and fetches a random poster picture, handing each result back to
 * the view on the main thread. Both requests run on the IO scheduler and register their
 * subscription through addDisposable. A server-side failure or an exception is shown as a toast
 * instead of reaching the view. getDataFromServer does nothing.
 */
package com.cynelio.meetingshare.release.vote

import android.util.Log
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateBean
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Random
import okhttp3.MediaType
import okhttp3.RequestBody

class ReleaseVotePresenter(view: ReleaseVoteContact.view) : BasePresenterImpl<ReleaseVoteContact.view>(view), ReleaseVoteContact.presenter {


    private var releaseVoteView:ReleaseVoteContact.view=view

    override fun releaseVote(releaseVoteBean: ReleaseVoteBean) {
        Log.d("ReleaseActionBean", JSON.toJSONString(releaseVoteBean))
        // The bean is turned into JSON once for the log and again for the request body, which is
        // sent as UTF-8 JSON.
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(releaseVoteBean))
        RequestApi.getInstance().createVote(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(Consumer<Disposable> { addDisposable(it) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ReleaseSuccessBean> {
                    // Only a successful response reaches the view; otherwise the server's message
                    // is toasted.
                    if (it.isSuccess) {
                        releaseVoteView.createVoteCallBack(it)
                    }else{
                        ToastUtils.show(it.msg)
                    }
                } , Consumer<Throwable> {
                    Log.d("UploadException",it.toString())
                    ToastUtils.show(it.toString())
                })
    }


    override fun getDataFromServer() {}



    override fun getRandomUrl() {
        super.getRandomUrl()
        // Passes 10, a random value from 0 to 5, and 1 as arguments; only the first returned
        // template's URL is used.
        RequestApi.getInstance().getPosterTemplatesData(10, Random().nextInt(6), 1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(Consumer<Disposable> {
                    addDisposable(it)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<PosterTemplateBean> {
                    if (it.isSuccess) {
                        // Takes the first template only; an empty result list sets no picture.
                        if (!it.result.isNullOrEmpty()) {
                            var imgUrl = it.result[0].url
                            releaseVoteView.setRandomPic(imgUrl)
                        }
                    }else{
                        ToastUtils.show(it.msg)
                    }
                }, Consumer<Throwable> {
                    ToastUtils.show(it.toString())
                })

    }

}
