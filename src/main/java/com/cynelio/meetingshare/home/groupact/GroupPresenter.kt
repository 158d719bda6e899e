/*
 * Fetches one page of group activities for the view. A successful response is passed to
 * setGroupList; otherwise the response message (or, on a network error, the net_state text) is
 * shown as a toast and the view is told through netWorkError.
 */
package com.cynelio.meetingshare.home.groupact

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.PenglaiApplication
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GroupPresenter(view: GroupContact.view) : BasePresenterImpl<GroupContact.view>(view), GroupContact.presenter {
    private var GroupView: GroupContact.view
    init {
        this.GroupView = view
    }
    override fun getGroupList(page: Int, pageSize: Int) {
        // The request runs on the io scheduler, and its subscription is registered through
        // addDisposable. Results are observed on the main thread so the view can update its
        // widgets.
        RequestApi.getInstance().getHomeMeetingGroup(page, pageSize).subscribeOn(Schedulers.io()).doOnSubscribe {
            addDisposable(it)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.isSuccess()) {
                GroupView.setGroupList(it)
            } else {
                ToastUtils.show(it.msg)
                GroupView.netWorkError()
            }
        }, {
            ToastUtils.show(PenglaiApplication.context.getString(R.string.net_state))
            GroupView.netWorkError()
        })
    }

}
