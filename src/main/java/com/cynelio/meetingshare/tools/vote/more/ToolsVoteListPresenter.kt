/*
 * Fetches one page of votes off the main thread and delivers it to the view on the main thread, or
 * shows a toast on failure and reports it to the view.
 */
package com.cynelio.meetingshare.tools.vote.more

import android.util.Log

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ToolsVoteListPresenter(view: ToolsVoteListContact.view)
    : BasePresenterImpl<ToolsVoteListContact.view>(view),ToolsVoteListContact.presenter{

    private var toolsView: ToolsVoteListContact.view = view
    override fun getToolsVoteListData(page: Int) {
        RequestApi.getInstance().getToolsMoreVoteData(page)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    toolsHomeBean ->
                if (toolsHomeBean.isSuccess){
                    Log.d("toolsHomeBean", toolsHomeBean.result.toString())
                    toolsView.setToolsVoteListData(toolsHomeBean)
                }else{
                    ToastUtils.show(toolsHomeBean.msg)
                    toolsView.netWorkError()
                }
            },{
                // Errors are logged, their string form is toasted and the view is told.
                throwable ->
                Log.d("UploadException",throwable.toString())
                ToastUtils.show(throwable.toString())
                toolsView.netWorkError()
            })
    }
}
