/*
 * Supplies the base collect fragment with list type 3 and with the request for one page of
 * collected items, posted through getCollectCrowd.
 */
package com.cynelio.meetingshare.mine.collect.fragment

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.mine.collect.MyCollectBean
import com.cynelio.meetingshare.model.RequestApi

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class CollectFundingFragment :BaseCollectFragment(){
    override val type: Int
        get() = 3

    override fun setCollectAct(bean: MyCollectBean) {
    }

    /**
     * Builds a map of the saved login token and the requested page, for example page 2. It
     * serializes the map with fastjson and wraps the result as a UTF-8 JSON RequestBody.
     */
    override fun getUrl(page: Int): Observable<String> {
        val mapOf = java.util.HashMap<String, Any>()
        mapOf["token"] = SharedPreferencesUtil.getString(context, AppConst.TOKEN, "")
        mapOf["page"] = page
        val jsonString = JSON.toJSONString(mapOf)
        return RequestApi.getInstance().getCollectCrowd(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString))
    }
}
