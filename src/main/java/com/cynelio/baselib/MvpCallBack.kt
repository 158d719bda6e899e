/*
 * Callback reporting an error, success with string data, a failure message and completion.
 */
package com.cynelio.baselib

interface MvpCallBack {
    fun onError()
    fun onSuccess(data: String)
    fun onFail(msg:String)
    fun onComplete()
}
