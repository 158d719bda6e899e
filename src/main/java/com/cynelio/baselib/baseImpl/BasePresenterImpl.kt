/*
 * Base presenter holding a view reference and a lazily created CompositeDisposable of RxJava
 * subscriptions. The constructor stores the view, then calls start. detachView clears the view and
 * disposes every subscription added so far.
 */
package com.cynelio.baselib.baseImpl

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 描述:   Presenter常用的公用方法
 */
abstract class BasePresenterImpl<T : BaseView> : BasePresenter {
    protected var view: BaseView? = null
    private var mCompositeDisposable: CompositeDisposable? = null

    constructor(view: BaseView) {
        this.view = view
        start()
    }

    override fun start() {

    }

    override fun detachView() {
        this.view = null
        unDisposable()
    }

    override fun addDisposable(disposable: Disposable) {
        // A disposed composite would dispose any new addition at once, so a fresh one replaces it
        // after unDisposable.
        if (mCompositeDisposable == null || mCompositeDisposable!!.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable!!.add(disposable)
    }

    override fun unDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable!!.dispose()
        }
    }
}
