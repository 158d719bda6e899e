/*
 * Receives WeChat SDK callbacks through handleIntent and turns them into app events. A successful
 * login (SendAuth) runs an asynchronous chain: the code is exchanged for tokens, those are stored
 * in fields, the user profile is fetched, and a WeiXinInfoEvent carrying the profile and tokens is
 * posted. Cancel, deny, unsupported and token failures post a WeiXinCancelEvent and close the
 * activity. The activity stays open during the network chain and finishes when it ends.
 */
package com.cynelio.meetingshare.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.PenglaiApplication
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.wxapi.wxbean.AccessTokenBean
import com.cynelio.meetingshare.wxapi.wxbean.WXUserInfoBean

import de.greenrobot.event.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private var accessToken: String? = null
    private var refreshToken: String? = null
    private var expiresIn: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // handleIntent dispatches the intent back to onReq or onResp on this handler.
            PenglaiApplication.appWxApi!!.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This replaces the stored intent, so later getIntent calls see the newest SDK callback.
        setIntent(intent)
        PenglaiApplication.appWxApi!!.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp?) {
        var result: String
        // A share result finishes at once but still falls through to the errCode switch and the
        // toast.
        if (resp!!.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            finish()
        } else if (resp.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            //启动小程序回调
            resp as WXLaunchMiniProgram.Resp
            val extraData = resp.extMsg
            Log.e("LAUNCHMINIPRORESP>", JSON.toJSONString(resp))
        }

        // This switch runs for every response type, so share and mini-program results also produce
        // a toast.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {//发送成功
                result = applicationContext.resources.getString(R.string.send_success)
                // For a successful login the activity is not finished here. getAccessToken or
                // getUserInfoFromServer ends it later.
                if (resp is SendAuth.Resp) getAccessToken(resp.code)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                result = applicationContext.resources.getString(R.string.send_cancel)
                EventBus.getDefault().post(WeiXinCancelEvent(result))
                finish()
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                result = applicationContext.resources.getString(R.string.send_denied)//发送被拒绝
                EventBus.getDefault().post(WeiXinCancelEvent(result))
                finish()
            }
            BaseResp.ErrCode.ERR_UNSUPPORT -> {
                result = applicationContext.resources.getString(R.string.send_unsupport)//不支持
                EventBus.getDefault().post(WeiXinCancelEvent(result))
                finish()
            }
            else -> {
                // Any other error code closes the activity without posting an event.
                result = applicationContext.resources.getString(R.string.send_back)
                finish()
            }
        }
        Toast.makeText(applicationContext, result, Toast.LENGTH_LONG).show()
    }

    override fun onReq(baseReq: BaseReq?) {
        baseReq!!.type
    }

    private fun getAccessToken(code: String?) {
        val retrofit = Retrofit.Builder()
                .baseUrl(Url.WX_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        val wxInfoApi = retrofit.create(WXInfoInterface::class.java)
        // These are the query parameters of the OAuth authorization_code exchange, sent as a query
        // map.
        val map = HashMap<String, Any>()
        map.put("appid", AppConst.WEIXIN.APP_ID)
        map.put("secret", AppConst.WEIXIN.APPSECRET)
        map.put("code", code!!)
        map.put("grant_type", "authorization_code")
        val call = wxInfoApi.getAccessTokenByCall(map)
        call.enqueue(object : Callback<AccessTokenBean> {
            override fun onFailure(call: Call<AccessTokenBean>?, t: Throwable?) {
                EventBus.getDefault().post(WeiXinCancelEvent(applicationContext.resources.getString(R.string.send_back)))
                finish()
            }

            override fun onResponse(call: Call<AccessTokenBean>?, response: retrofit2.Response<AccessTokenBean>?) {
                // Both a null response and a non-2xx status are treated as a cancel.
                if (response != null && response.isSuccessful) {
                    accessToken = response.body()!!.access_token
                    expiresIn = response.body()!!.expires_in
                    refreshToken = response.body()!!.refresh_token
                    // The whole response is passed on because getUserInfo reads access_token and
                    // openid from its body.
                    getUserInfo(response)
                } else {
                    EventBus.getDefault().post(WeiXinCancelEvent(applicationContext.resources.getString(R.string.send_back)))
                    finish()
                }
            }
        })
    }

    interface WXInfoInterface {
        /**
         * The trailing "?" is part of the path, and the query map supplies the parameters.
         */
        @GET("/sns/oauth2/access_token?")
        fun getAccessTokenByCall(@QueryMap map: HashMap<String, Any>): Call<AccessTokenBean>

        @GET("/sns/userinfo?")
        fun getUserInfo(@QueryMap map: HashMap<String, Any>): Call<WXUserInfoBean>
    }

    private fun getUserInfo(accessTokenBean: retrofit2.Response<AccessTokenBean>) {
        val retrofit = Retrofit.Builder()
                .baseUrl(Url.WX_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        val wxInfoApi = retrofit.create(WXInfoInterface::class.java)
        val map = HashMap<String, Any>()
        val accessToken = accessTokenBean.body()!!.access_token
        map.put("access_token", accessToken)
        val openid = accessTokenBean.body()!!.openid
        map.put("openid", openid)
        val call = wxInfoApi.getUserInfo(map)
        call.enqueue(object : Callback<WXUserInfoBean> {
            override fun onFailure(call: Call<WXUserInfoBean>?, t: Throwable?) {
                // On a network failure only a toast is shown. No event is posted and the activity
                // is not finished here.
                ToastUtils.show(t.toString())
            }

            override fun onResponse(call: Call<WXUserInfoBean>?, response: retrofit2.Response<WXUserInfoBean>?) {
                // An unsuccessful response is dropped without an event or finish.
                if (response != null && response.isSuccessful) {
                    Log.d("UserInfo", "" + response.body())
                    getUserInfoFromServer(response.body()!!)
                }
            }

        })
    }

    fun getUserInfoFromServer(userInfoBean: WXUserInfoBean) {
        // accessToken, expiresIn and refreshToken were stored by getAccessToken before this chain
        // began.
        EventBus.getDefault().post(WeiXinInfoEvent(userInfoBean, accessToken, expiresIn, refreshToken))
        finish()

    }
}
