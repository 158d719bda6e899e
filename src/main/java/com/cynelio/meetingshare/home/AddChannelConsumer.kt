/*
 * Toasts the msg field of a JSON reply string; HomePresenter.addChannel uses it on success, and a
 * reply without msg shows the text null.
 */
package com.cynelio.meetingshare.home

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.functions.Consumer

internal object AddChannelConsumer : Consumer<String> {
    override fun accept(add: String) {
        ToastUtils.show("${JSON.parseObject(add).get("msg")}")
    }

}
