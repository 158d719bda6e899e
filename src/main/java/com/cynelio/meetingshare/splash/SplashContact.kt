/*
 * Declares the splash presenter and view contracts; every method has an empty default body, so
 * implementers override only what they need.
 */
package com.cynelio.meetingshare.splash

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.splash.bean.UpdateBean

interface SplashContact {

    interface  presenter : BasePresenter{
        fun checkForUpdate(params: String){}
    }
    interface  view : BaseView{
        //版本更新
        fun updateVersion(resultBean: UpdateBean.ResultBean){}
        //网络异常
        fun netWorkError(){}
    }

}
