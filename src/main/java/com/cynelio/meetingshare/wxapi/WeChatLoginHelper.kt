/*
 * Wraps WeChat login for an activity. The constructor registers an API object for the app id,
 * sendOauth asks the WeChat app for user-info authorization, and wxInstall reports whether that
 * app is installed. isTokenEffective reads the stored access token and open id from the local
 * database and asks WeChat's auth endpoint, through Retrofit, whether they are still valid. The
 * network callback writes the answer into the isTokenEffective field.
 */
package com.cynelio.meetingshare.wxapi

import android.app.Activity

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.database.DBOrderDao
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.wxapi.wxbean.EffectiveBean

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

class WeChatLoginHelper(activity: Activity) {

    /**
     * 微信Api
     */
    private var appWxApi: IWXAPI? = null
    /**
     * Shared by the network callback and the value that isTokenEffective() returns, and starts as
     * true.
     */
    internal var isTokenEffective = true

    init {
        this.appWxApi = WXAPIFactory.createWXAPI(activity, AppConst.WEIXIN.APP_ID, false)
        appWxApi!!.registerApp(AppConst.WEIXIN.APP_ID)
    }

    fun sendOauth() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The state value is sent back unchanged with the authorization response.
        req.state = "none"
        appWxApi!!.sendReq(req)
    }

    fun wxInstall(): Boolean {
        return appWxApi!!.isWXAppInstalled
    }


    fun isTokenEffective(): Boolean {

        val wxUserInfo = DBOrderDao.daoInstance.queryUserInfo()
        val weChat = Retrofit.Builder()
                .baseUrl("https://api.weixin.qq.com/sns/auth")
                .build()

        // Retrofit generates the call implementation from the annotated interface declared at the
        // end of this class.
        val weChatTokenEffective = weChat.create(WXTokenEffInterface::class.java)

        val accessToken = wxUserInfo.access_token
        val openId = wxUserInfo.openid

        weChatTokenEffective.tokenEffective(accessToken, openId).enqueue(object : Callback<EffectiveBean> {
            override fun onResponse(call: Call<EffectiveBean>?, response: Response<EffectiveBean>?) {
                // A token counts as valid only when errcode is 0 and errmsg is empty. Any other
                // body clears the flag.
                if (response!!.body()!!.errcode == 0 && response.body()!!.errmsg == "") {
                    isTokenEffective = true
                    ToastUtils.show("AccessToken有效")
                } else {
                    isTokenEffective = false
                }
            }

            // A network or parsing failure is treated the same as an expired token.
            override fun onFailure(call: Call<EffectiveBean>?, t: Throwable?) {
                isTokenEffective = false
                ToastUtils.show("AccessToken已过期")

            }
        })

        return isTokenEffective
    }

    interface WXTokenEffInterface {
        @GET
        fun tokenEffective(@Query("access_token") accessToken: String, @Query("openid") openid: String): Call<EffectiveBean>
    }

}
