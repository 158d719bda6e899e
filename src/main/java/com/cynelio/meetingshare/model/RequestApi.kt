/*
 * Holds one shared RequestApi for Url.BASE_URL, built with the application context, and hands out
 * RetrofitService instances from its Retrofit; setHeader passes a token to getToken and returns
 * the companion so a call can chain into getInstance().
 */
package com.cynelio.meetingshare.model

import android.content.Context

import com.cynelio.baselib.retrofit.BaseApiImpl
import com.cynelio.meetingshare.base.PenglaiApplication
import com.cynelio.meetingshare.base.Url

class RequestApi(baseUrl: String, context: Context) : BaseApiImpl(baseUrl, context){

    companion object {
        private val api = RequestApi(Url.BASE_URL, PenglaiApplication.singleInstance.applicationContext)

        fun getInstance(): RetrofitService {
            return api.getRetrofit().create<RetrofitService>(RetrofitService::class.java)
        }

        fun setHeader(token: String): Companion {
            api.getToken(token)
            return this;
        }
    }
}
