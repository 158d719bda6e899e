/*
 * Extracts result.group from a HomeBean for getDataFromServer; a null result or group throws
 * NullPointerException, which the map stage turns into an error.
 */
package com.cynelio.meetingshare.home

import com.cynelio.meetingshare.HomeBean

import io.reactivex.functions.Function

internal object DataFromServerMapper : Function<HomeBean, List<HomeBean.ResultBean.GroupBean>> {
    override fun apply(homeBean: HomeBean): List<HomeBean.ResultBean.GroupBean> {

        return homeBean.getResult()!!.group!!
    }

}
