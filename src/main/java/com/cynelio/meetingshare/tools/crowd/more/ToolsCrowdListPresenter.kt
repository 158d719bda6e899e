/*
 * Loads one page of the crowd list on an IO thread and handles the reply on the main thread. A
 * successful reply goes to the view, and any failure is shown as a toast and reported to the view.
 */
package com.cynelio.meetingshare.tools.crowd.more

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ToolsCrowdListPresenter(view: ToolsCrowdListContact.view) : BasePresenterImpl<ToolsCrowdListContact.view>(view), ToolsCrowdListContact.presenter {

    private var toolsView: ToolsCrowdListContact.view = view

    override fun getToolsCrowdListData(page: Int) {
        RequestApi.getInstance().getToolsMoreCrowdData(page).subscribeOn(Schedulers.io())
                .doOnSubscribe({
                    addDisposable(it)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only replies flagged isSuccess reach setToolsCrowdListData. A failure flag
                    // toasts msg, and a network or parsing error toasts the throwable's text; in
                    // both cases the view is told through netWorkError.
                    if (it.isSuccess)
                        toolsView.setToolsCrowdListData(it)
                    else {
                        ToastUtils.show(it.msg)
                        toolsView.netWorkError()
                    }
                }, {
                    ToastUtils.show(it.toString())
                    toolsView.netWorkError()
                })
    }
}
