/*
 * Starts a WeChat app payment from order data prepared by the server. The constructor creates and
 * registers an API object for the app id, and pay copies the prepay fields into a PayReq and sends
 * it. No result comes back from pay; WeChat reports the outcome to the app later.
 */
package com.cynelio.meetingshare.wxapi

import android.app.Activity
import android.util.Log

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.wxapi.wxbean.WxPayBean

class WXPayLaunch(
        private val activity: Activity) {

    /**
     * 微信Api
     */
    private var appWxApi: IWXAPI? = null

    init {
        // Registration runs here because it must happen before any sendReq call.
        this.appWxApi = WXAPIFactory.createWXAPI(activity, AppConst.WEIXIN.APP_ID, false)
        appWxApi!!.registerApp(AppConst.WEIXIN.APP_ID)
    }


    fun pay(payModel: WxPayBean.ResultBean) {

        try {
            val request = PayReq()
            request.appId = AppConst.WEIXIN.APP_ID
            request.partnerId = payModel.partnerid
            request.prepayId = payModel.prepayid
            request.nonceStr = payModel.noncestr
            request.timeStamp = payModel.timestamp
            // This package value is fixed, while the other fields come unchanged from the server's
            // prepay result that the signature covers.
            request.packageValue = "Sign=WXPay"
            request.sign = payModel.sign
            request.extData = "app data"
            appWxApi!!.sendReq(request)
        } catch (e: Exception) {
            Log.e("WechatPayMain", "微信支付异常：" + e.message)
            ToastUtils.show("微信支付异常：" + e.message)
        }

    }

}
