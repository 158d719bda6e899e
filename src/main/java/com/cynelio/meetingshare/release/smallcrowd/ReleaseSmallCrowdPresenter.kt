/*
 * Sends small-crowd release requests and random poster-template lookups through RequestApi. Each
 * runs on the IO scheduler and delivers its result on the Android main thread, and each
 * subscription is passed to addDisposable when subscribed. Successful responses go to the stored
 * view, either releaseSuccess with the result or setRandomPic with the first template's url.
 * Errors are shown as toast messages.
 */
package com.cynelio.meetingshare.release.smallcrowd

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateBean
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Random

import okhttp3.MediaType
import okhttp3.RequestBody

@Suppress("UNCHECKED_CAST")
class ReleaseSmallCrowdPresenter(crowdView: ReleaseSmallCrowdContact.view) : BasePresenterImpl<ReleaseSmallCrowdContact.view>(crowdView),ReleaseSmallCrowdContact.presenter{
    /**
     * Set once from the non-null constructor argument and never reassigned, so the !! calls below
     * do not throw.
     */
    private var crowdView: ReleaseSmallCrowdContact.view?=null
    init {
        this.crowdView=crowdView
    }

    override fun releaseSmallCrowd(smallCrowdBean: ReleaseSmallCrowdBean) {
        // fastjson serializes the bean to a JSON string, which is sent as a UTF-8 JSON request
        // body.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(smallCrowdBean))
        RequestApi.getInstance()
                .createSmallCrowd(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The server message is shown whether or not the release succeeded; only a
                    // successful response reaches the view.
                    ToastUtils.show(it.msg)
                    if (it.isSuccess){
                        crowdView!!.releaseSuccess(it.result)
                    }
                },{error->
                    ToastUtils.show(error.toString())
                })
    }

    override fun getRandomUrl() {
        super.getRandomUrl()
        // Asks for 10 templates, with a random second argument from 0 to 5 (nextInt(6) never
        // returns 6) and 1 as the third.
        RequestApi.getInstance().getPosterTemplatesData(10,Random().nextInt(6),1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ posterTemplate ->
                    if (posterTemplate.isSuccess) {
                        // Uses the first template; an empty result sets no picture.
                        if (!posterTemplate.result.isNullOrEmpty()) {
                            crowdView!!.setRandomPic((posterTemplate.result[0]).url)
                        }
                    } else {
                        ToastUtils.show(posterTemplate.msg)
                    }
                }, { error ->
                    ToastUtils.show(error.toString())
                })
    }
}
