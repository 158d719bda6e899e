/*
 * Reduces a HomeBinnerBean to its result list, returned as is, for the map stage of
 * HomePresenter.getBinnerData.
 */
package com.cynelio.meetingshare.home

import com.cynelio.meetingshare.home.bean.HomeBinnerBean

import io.reactivex.functions.Function

internal object BinnerDataMapper : Function<HomeBinnerBean, List<HomeBinnerBean.ResultBean>> {
    override fun apply(binnersBean: HomeBinnerBean): List<HomeBinnerBean.ResultBean> {
        return binnersBean.result
    }

}
