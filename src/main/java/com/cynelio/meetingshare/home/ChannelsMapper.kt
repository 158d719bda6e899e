/*
 * Reduces a HomeChannelsBean to its result list, returned without copying, for the map stage of
 * HomePresenter.getChannels.
 */
package com.cynelio.meetingshare.home

import com.cynelio.meetingshare.home.bean.HomeChannelsBean

import io.reactivex.functions.Function

internal object ChannelsMapper : Function<HomeChannelsBean, List<HomeChannelsBean.ResultBean>> {
    override fun apply(channelsBean: HomeChannelsBean): List<HomeChannelsBean.ResultBean> {
        return channelsBean.result
    }

}
