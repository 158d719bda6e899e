/*
 * Fetches one page of group-buy items and hands it to the view. The request runs on an
 * io-scheduler thread, its disposable is registered with the base presenter at subscription, and
 * the result is observed on the main thread. A successful response goes to setToolsGroupListData.
 * An unsuccessful response or an error shows a toast and goes to netWorkError.
 */
package com.cynelio.meetingshare.tools.group.more

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ToolsGroupListPresenter(view: ToolsGroupListContact.view)
    : BasePresenterImpl<ToolsGroupListContact.view>(view), ToolsGroupListContact.presenter {

    private var toolsView: ToolsGroupListContact.view = view

    override fun getToolsGroupListData(page: Int, city: String) {
        RequestApi.getInstance()
                .getToolsMoreGroupData(page, city)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(object : Consumer<Disposable> {
                    override fun accept(disposable: Disposable) {
                        addDisposable(disposable)
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ToolsMoreGroupBean> {
                    override fun accept(moreGroupBean: ToolsMoreGroupBean) {
                        // isSuccess decides between calling the view and showing the server's msg
                        // text.
                        if (moreGroupBean.isSuccess) {
                            toolsView.setToolsGroupListData(moreGroupBean)
                        } else {
                            ToastUtils.show(moreGroupBean.msg)
                            toolsView.netWorkError()
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(it: Throwable) {
                        ToastUtils.show(it.toString())
                        toolsView.netWorkError()
                    }
                })
    }

}
