/*
 * Declares the contract between the small-crowd release view and its presenter: the presenter
 * submits a bean or fetches a random picture, and reports back through the view callbacks.
 */
package com.cynelio.meetingshare.release.smallcrowd

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean

class ReleaseSmallCrowdContact {
    interface view : BaseView{
        fun releaseSuccess(result: ReleaseSuccessBean.ResultBean){}
        fun setRandomPic(url:String){}
    }

    interface presenter : BasePresenter{
       fun releaseSmallCrowd(smallCrowdBean: ReleaseSmallCrowdBean)
       fun getRandomUrl() {
       }
    }
}
