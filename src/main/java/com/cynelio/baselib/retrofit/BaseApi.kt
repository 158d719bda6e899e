/*
 * Contract for adding an OkHttp interceptor or a Retrofit converter factory, each returning its
 * builder for chaining, and for getting the Retrofit instance.
 */
package com.cynelio.baselib.retrofit

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * 描述: 子类继承 做本模块需要的网络请求
 */
public interface BaseApi {

    fun setInterceptor(interceptor: Interceptor) : OkHttpClient.Builder

    fun getRetrofit() : Retrofit

    fun setConverterFactory(factory: Converter.Factory) : Retrofit.Builder


}
