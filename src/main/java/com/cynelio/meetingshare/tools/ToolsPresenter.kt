/*
 * Fetches three kinds of tools data from RequestApi and passes successful replies to the view.
 * Each method runs the request on the IO scheduler and registers the subscription through
 * addDisposable. It then switches to the main thread and either calls the matching view setter or
 * toasts the server message. Request errors are logged and toasted. The methods share only the
 * view reference.
 */
package com.cynelio.meetingshare.tools

import android.util.Log
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ToolsPresenter(
        view: ToolsContact.view
) : BasePresenterImpl<ToolsContact.view>(view) , ToolsContact.presenter{

    /**
     * Kept as the concrete contract type so the callbacks can call the view's set...Data methods
     * directly.
     */
    private var toolsView: ToolsContact.view = view

    /**
     * doOnSubscribe comes after subscribeOn, so the disposable is registered as soon as subscribe
     * is called.
     */
    override fun getToolsGroupData() {
        RequestApi.getInstance().getToolsGroupData()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null response throws here inside
                    // onNext.
                    if (it!!.isSuccess){
                        Log.d("toolsHomeBean",it.result.toString())
                        toolsView.setToolsGroupData(it)
                    } else{
                        // When the failure carries no message, nothing is shown and the view is
                        // left unchanged.
                        it.msg?.let { msg -> ToastUtils.show(msg) }
                    }

                }){
                    // Error handler: the raw exception text is shown to the user as well as
                    // logged.
                    Log.d("UploadException",it.toString())
                    ToastUtils.show(it.toString())
                }
    }

    /**
     * Same flow as getToolsGroupData, delivering to setToolsCrowdData.
     */
    override fun getToolsCrowdData() {
        RequestApi.getInstance().getToolsCrowdData()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it!!.isSuccess){
                        Log.d("toolsHomeBean",it.result.toString())
                        toolsView.setToolsCrowdData(it)
                    } else{
                        it.msg?.let { msg -> ToastUtils.show(msg) }
                    }

                }){
                    Log.d("UploadException",it.toString())
                    ToastUtils.show(it.toString())
                }
    }

    /**
     * Same flow again, delivering to setToolsVoteData.
     */
    override fun getToolsVoteData() {
        RequestApi.getInstance().getToolsVoteData()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it!!.isSuccess){
                        Log.d("toolsHomeBean",it.result.toString())
                        toolsView.setToolsVoteData(it)
                    } else{
                        it.msg?.let { msg -> ToastUtils.show(msg) }
                    }

                }){
                    Log.d("UploadException",it.toString())
                    ToastUtils.show(it.toString())
                }
    }
}
