/*
 * Shows a Throwable's toString as a toast; HomePresenter.getSignHelperMeetingLatest uses it as its
 * error consumer.
 */
package com.cynelio.meetingshare.home

import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.functions.Consumer

object SignHelperMeetingLatestError : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        ToastUtils.show(it.toString())
    }
}
