/*
 * Shows a Throwable's toString as a toast; HomePresenter.getHeadAddLine uses it as its error
 * consumer.
 */
package com.cynelio.meetingshare.home

import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.functions.Consumer

object HeadAddLineError : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        ToastUtils.show(it.toString())
    }
}
