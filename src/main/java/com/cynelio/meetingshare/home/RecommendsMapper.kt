/*
 * Reduces a HomeRecommendBean to its result list, returned without copying, for the map stage of
 * HomePresenter.getRecommends.
 */
package com.cynelio.meetingshare.home

import com.cynelio.meetingshare.home.bean.HomeRecommendBean

import io.reactivex.functions.Function

internal object RecommendsMapper : Function<HomeRecommendBean, List<HomeRecommendBean.ResultBean>> {
    override fun apply(recommentBean: HomeRecommendBean): List<HomeRecommendBean.ResultBean> {
        return recommentBean.result
    }
}
