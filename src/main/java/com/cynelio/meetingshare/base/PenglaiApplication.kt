/*
 * Application class that starts through Tinker's loader, passing it the delegate class name, and
 * sets up third-party SDKs once per process. The WeChat platform keys are set in the initializer,
 * before onCreate runs. onCreate stores the singleton and returns early in the LeakCanary analyzer
 * process; in every other process it initializes Baidu maps, the WeChat API, Umeng, JPush, ZXing
 * and the crash handler, in that order. The companion object holds process-wide state that other
 * classes read: the singleton, the WeChat API handle, the liveness settings and the Volley queue.
 */
package com.cynelio.meetingshare.base

import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.baidu.location.BDLocation
import com.baidu.idl.face.platform.LivenessTypeEnum
import com.baidu.mapapi.SDKInitializer
import com.squareup.leakcanary.LeakCanary
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tinker.loader.app.TinkerApplication
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.uuzuche.lib_zxing.activity.ZXingLibrary
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.discount.bean.CouponUserBean
import com.cynelio.meetingshare.utils.CrashHandler
import com.cynelio.meetingshare.database.DBOpenHelper
import com.cynelio.meetingshare.utils.CommonUtils

class PenglaiApplication : TinkerApplication(7, "com.cynelio.meetingshare.base.SampleApplicationLike",
        "com.tencent.tinker.loader.TinkerLoader", false) {

    init {
        PlatformConfig.setWeixin(AppConst.WEIXIN.APP_ID, AppConst.WEIXIN.APPSECRET)
    }

    private var couponUserList: List<CouponUserBean> = ArrayList()

    /**
     * Plain read/write view over couponUserList. It starts as an empty list, and other code
     * reaches it through singleInstance.
     */
    var couponList: List<CouponUserBean>
        get() = couponUserList
        set(couponUserList) {
            this.couponUserList = couponUserList
        }

    /**
     * The last location found; the old (Java) screens set it when a LocationDoneEvent arrives.
     */
    var location: BDLocation? = null

    override fun onCreate() {
        super.onCreate()
        // Assigned before the analyzer-process check, so singleInstance is set even in that
        // process.
        instance = this
        context = this
        if (LeakCanary.isInAnalyzerProcess(this)) { // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return
        }
        SDKInitializer.initialize(applicationContext)
        registerToWx()
        registerUmeng()
        registerJPush()
        ZXingLibrary.initDisplayOpinion(this)
        CrashHandler.getInstance().init(this)
    }

    private fun initDataBase() {

        //后台执行耗时操作
        Thread(Runnable { CommonUtils.initDataBases(DBOpenHelper.DB_NAME) }).start()

    }

    /**
     * 注册极光
     */
    private fun registerJPush() {
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)
    }

    /**
     * 注册友盟
     */
    private fun registerUmeng() {
        UMConfigure.init(this, AppConst.UMENG.UMENG_APPID,"umeng",UMConfigure.DEVICE_TYPE_PHONE,"")
    }

    /**
     * 注册微信
     */
    private fun registerToWx() {
        // Kept in the companion so other classes share this registered IWXAPI; registerApp must
        // follow its creation.
        appWxApi = WXAPIFactory.createWXAPI(this, AppConst.WEIXIN.APP_ID, false)
        appWxApi!!.registerApp(AppConst.WEIXIN.APP_ID)
    }

    companion object {

        /**
         * Liveness settings held for the whole process and shared through the companion object.
         */
        var livenessList = ArrayList<LivenessTypeEnum>()
        var isLivenessRandom = false
        var appWxApi: IWXAPI? = null

        /**
         * Being lateinit, reading singleInstance before onCreate assigns this throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: PenglaiApplication

        val singleInstance: PenglaiApplication
            get() = instance

        /** The same application, in the forms the old (Java) screens use. */
        @JvmStatic
        fun getInstance(): PenglaiApplication = instance

        @JvmStatic
        lateinit var context: Context

        /** The Volley queue of http.JsonRequest, made on first use. */
        @JvmStatic
        val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(instance) }
    }
}
