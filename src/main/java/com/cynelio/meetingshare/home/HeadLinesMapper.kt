/*
 * Reduces a HomeHeadLinesBean to its result list, returned without copying, for the map stage of
 * HomePresenter.getHeadLines.
 */
package com.cynelio.meetingshare.home

import com.cynelio.meetingshare.home.bean.HomeHeadLinesBean

import io.reactivex.functions.Function

internal object HeadLinesMapper : Function<HomeHeadLinesBean, List<HomeHeadLinesBean.ResultBean>> {
    override fun apply(headLinesBean: HomeHeadLinesBean): List<HomeHeadLinesBean.ResultBean> {
       return headLinesBean.result

    }

}
