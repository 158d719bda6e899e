package com.cynelio.meetingshare.home

import io.reactivex.functions.Consumer

/**
 * Implementing accept keeps RxJava from treating the error as unhandled.
 */
internal object TopMsgError : Consumer<Throwable> {
    // Errors while pinning a message are ignored
    override fun accept(it: Throwable) {
    }
}
