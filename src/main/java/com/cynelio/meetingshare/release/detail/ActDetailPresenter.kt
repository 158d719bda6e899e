/*
 * Sends the detail screen's requests through RequestApi and hands the results back to the view.
 * upLoadFile wraps a file as one multipart part and uploads it. getMeetingStats posts a
 * caller-built JSON string. Both chains follow the same path: the request runs on the Rx IO
 * scheduler, its subscription goes to addDisposable from BasePresenterImpl as soon as it starts,
 * and results are observed on the Android main thread, where detailView is updated or a toast is
 * shown.
 */
package com.cynelio.meetingshare.release.detail

import android.util.Log
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class ActDetailPresenter constructor(view: ActDetailContact.view):BasePresenterImpl<ActDetailContact.view>
(view),ActDetailContact.presenter{

    private var detailView: ActDetailContact.view? = view

    override fun upLoadFile(file: File) {
        super.upLoadFile(file)
        // The body is typed multipart/form-data. It is sent under the form field "image", with the
        // file's absolute path as the part's filename, so the server sees the full local path
        // rather than only the file's name.
        val requestBody: RequestBody = RequestBody.create(
            MediaType.parse("multipart/form-data"), file
        )
        val partBody = MultipartBody.Part.createFormData("image", file.absolutePath, requestBody)

        RequestApi.getInstance()
            .uploadFiles(partBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(Consumer {
                addDisposable(it)
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Only a successful response reaches the view, through getPicUrl with the
                    // returned url. Otherwise the server's msg is toasted and the view gets no
                    // url.
                    if (it.isSuccess){

                        Log.e("uploadResponseBean", JSON.toJSONString(it));
                        detailView!!.getPicUrl(it.url)
                    }else{
                        ToastUtils.show(it.msg);
                    }
                }
            ) {
                // Network errors are logged and shown to the user as a toast.
                Log.e("upload Error>", it.toString());
                ToastUtils.show(it.toString())

            }
    }

    override fun getMeetingStats(params: String) {
        super.getMeetingStats(params)

        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            params
        )

        RequestApi.getInstance()
            .meetingStats(requestBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(Consumer {
                addDisposable(it)
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A response that is not successful is dropped with no toast, unlike
                    // upLoadFile. The view then keeps whatever stats it already shows.
                    if (it.isSuccess){
                        detailView!!.setMeetingStats(it)
                    }
                }, {
                    Log.d("UploadException",it.toString())
                    ToastUtils.show(it.toString())
                }
            )
    }


}
