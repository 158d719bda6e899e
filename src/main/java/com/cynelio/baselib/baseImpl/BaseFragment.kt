/*
 * Base of the app's MVP fragments (the counterpart of base.BaseActivity for fragments): creates
 * the presenter from initPresenter() in onCreate and detaches it in onDestroy. Subclasses inflate
 * their own views.
 */
package com.cynelio.baselib.baseImpl

import android.os.Bundle
import android.support.v4.app.Fragment

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

abstract class BaseFragment<P : BasePresenter> : Fragment(), BaseView {

    /**
     * Set in onCreate, reset to null in onDestroy.
     */
    var presenter: P? = null
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = initPresenter()
    }

    abstract fun initPresenter(): P

    override fun onDestroy() {
        super.onDestroy()
        if (null != presenter) {
            presenter!!.detachView()
            presenter = null
        }
    }
}
