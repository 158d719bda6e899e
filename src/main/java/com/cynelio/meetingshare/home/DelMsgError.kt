/*
 * Shows a Throwable's toString as a toast; HomePresenter.setDelMsg uses it as its error consumer.
 */
package com.cynelio.meetingshare.home

import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.functions.Consumer

object DelMsgError : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        ToastUtils.show(it.toString())
    }
}
