/*
 * Declares the lifecycle and RxJava disposable-tracking operations every presenter must provide.
 */
package com.cynelio.baselib

import io.reactivex.disposables.Disposable

/**
 * 描述:   定义 基类Presenter 接口 将有的公有方法抽取出来放在此处为所有Presenter提供规范
 */
interface BasePresenter {

    fun start()

    fun detachView()

    fun addDisposable(disposable: Disposable)

    fun unDisposable()
}
