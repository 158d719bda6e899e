/*
 * Sends the stop-vote request and reports the outcome to VoteManagerContact.view. The parameter
 * map is turned into a JSON body and posted through RequestApi.stopVote on the IO scheduler, and
 * the response is handled on the main thread. A successful response calls stopVoteSuccess, a
 * failed one shows the server message in a toast, and an error shows the exception text.
 */
package com.cynelio.meetingshare.tools.vote.manage

import android.util.Log

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.login.forgetpw.VerifyCodeReponseBean
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

class VoteManagerPresenter(voteManagerView: VoteManagerContact.view) : BasePresenterImpl<VoteManagerContact.view>(voteManagerView), VoteManagerContact.presenter {
    private var voteManagerView = voteManagerView

    override fun stopVoteHandler(params: HashMap<String, Any>) {
        // For example, a map with token t and mid 5 becomes {"token":"t","mid":5}, sent with a
        // UTF-8 JSON content type.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(params))
        RequestApi.getInstance().stopVote(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { bean: VerifyCodeReponseBean ->
                    if (bean.isSuccess) {
                        voteManagerView.stopVoteSuccess()
                    } else {
                        // On failure the view is not called, so the activity keeps its old status.
                        ToastUtils.show(bean.msg)
                    }
                }, Consumer {
                    // Network and parsing errors arrive here, and their raw toString is both
                    // logged and shown to the user.
                    Log.d("UploadException", it.toString())
                    ToastUtils.show(it.toString())
                })
    }
}
