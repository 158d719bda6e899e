package com.cynelio.baselib.retrofit

import android.content.Context
import android.util.Log

import com.google.gson.GsonBuilder
import com.cynelio.baselib.OkhttpManager

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * 描述:   Retrofit－构建单利模式
 */
open class BaseApiImpl(requestUrl: String, val context: Context) : BaseApi {

    /**
     * 配置 Retrofit 参数的 Build
     */
    private val retrofitBuilder = Retrofit.Builder()
    /**
     * 入参配置
     */
    private val okHttpBuilder = OkHttpClient.Builder()

    private var url = ""

    private var token = ""

    companion object {
        /**
         * Shared by every BaseApiImpl instance, and rebuilt when an instance created with a
         * different URL asks for it, or after setInterceptor.
         */
        private var retrofit: Retrofit? = null

        private var retrofitUrl: String? = null
    }

    init {
        this.url=requestUrl
        initSetting(requestUrl)
    }

    private fun initSetting(requestUrl: String) {
        // Reads the certificate asset from the app package on every call, including each getToken
        // call.
        OkhttpManager.getInstance().setTrustrCertificates(context.assets.open("server2.pem"))

        // The client also runs the interceptors added through setInterceptor, after its own.
        val okHttpClient = OkhttpManager.getInstance().build(context).newBuilder()
            .apply { interceptors().addAll(okHttpBuilder.interceptors()) }.build()

        // Scalars is registered before Gson so String return types get the raw body, and Gson only
        // handles other types.
        retrofitBuilder
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .baseUrl(requestUrl)

    }

    /**
     * 获取Retrofit单利对象
     *
     * @return Retrofit
     */
    override fun getRetrofit(): Retrofit {
        // Double-checked lock: a caller builds when none is set or it was built for another URL,
        // and later calls with the same URL skip the lock.
        if (retrofit == null || retrofitUrl != url) {
            synchronized(BaseApiImpl::class.java) {
                if (retrofit == null || retrofitUrl != url) {
                    retrofit = retrofitBuilder.build()
                    retrofitUrl = url
                }
            }
        }
        return retrofit!!
    }

    /**
     * Stores the token and runs the builder setup again on the stored URL.
     */
    open fun getToken(token: String){
        this.token=token
        initSetting(url)
    }
    /**
     * 设置OKHttpClient的参数
     *
     * @param interceptor 拦截器
     * @return 继续接口的builder
     */
    override fun setInterceptor(interceptor: Interceptor): OkHttpClient.Builder {
        // Adds to this instance's okHttpBuilder, sets the client up again with it and has the
        // shared Retrofit built again on the next getRetrofit.
        okHttpBuilder.addInterceptor(interceptor)
        initSetting(url)
        retrofitUrl = null
        return okHttpBuilder
    }

    /**
     * 用于设置Retrofit的转换器工厂
     *
     * @param factory 转换器工厂
     * @return 继续设置的builder
     */
    override fun setConverterFactory(factory: Converter.Factory): Retrofit.Builder {
        return retrofitBuilder.addConverterFactory(factory)
    }

    /**
     * 用于获取okHttp的日志打印拦截器
     *
     * @return 返回获取的日志打印拦截器
     */
    private fun getLoggerInterceptor(): HttpLoggingInterceptor {
        //日志显示级别
        val level = HttpLoggingInterceptor.Level.HEADERS
        //新建log拦截器
        val loggingInterceptor =
            HttpLoggingInterceptor { message -> Log.d("ApiUrl", "--->$message") }
        // HEADERS logs request and response lines with headers, but no bodies.
        loggingInterceptor.setLevel(level)
        return loggingInterceptor
    }

}
