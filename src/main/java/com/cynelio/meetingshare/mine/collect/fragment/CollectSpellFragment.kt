/*
 * Supplies the base collect fragment with list type 1 and with the request for one page of
 * collected items, posted through getCollectSpell.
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

class CollectSpellFragment :BaseCollectFragment(){
    override val type: Int
        get() = 1

    override fun setCollectAct(bean: MyCollectBean) {

    }

    /**
     * The token is read from SharedPreferences on each call, so every page request carries
     * whichever token is stored at that moment.
     */
    override fun getUrl(page: Int): Observable<String> {
        val mapOf= HashMap<String,Any>()
        mapOf["token"]=SharedPreferencesUtil.getString(context,AppConst.TOKEN,"")
        mapOf["page"]=page
        val jsonString= JSON.toJSONString(mapOf)
        return RequestApi.getInstance().getCollectSpell(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonString))
    }
}
