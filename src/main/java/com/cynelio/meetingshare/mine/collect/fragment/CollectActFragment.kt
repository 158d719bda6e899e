/*
 * Supplies the base collect fragment with list type 0 and with the request for one page of
 * collected items. The page number and the stored login token are serialized to JSON and posted as
 * the body of getCollectAct.
 */
package com.cynelio.meetingshare.mine.collect.fragment

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.mine.collect.MyCollectBean
import com.cynelio.meetingshare.model.RequestApi

import okhttp3.MediaType
import okhttp3.RequestBody

class CollectActFragment :BaseCollectFragment(){
    override val type: Int
        get() = 0

    override fun setCollectAct(bean: MyCollectBean) {

    }

    override fun getUrl(page: Int): Any {
        val mapOf= HashMap<String,Any>()
        mapOf["token"]=SharedPreferencesUtil.getString(context,AppConst.TOKEN,"")
        mapOf["page"]=page
        val jsonString=JSON.toJSONString(mapOf)
        return RequestApi.getInstance().getCollectAct(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonString))
    }
}
