/*
 * Starts a WeChat payment from prepay data the caller already has. The constructor creates and
 * registers the API for the configured app id. pay then copies the model's fields into a pay
 * request and sends it through that stored API. The activity is kept only for showing an error
 * toast.
 */
package com.cynelio.meetingshare.wxapi;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cynelio.meetingshare.model.WechatPayModel;

/**
 * 微信支付主流程类
 *
 */
public class WechatPayMain {
    private Activity mActivity;
    private IWXAPI api;

    public WechatPayMain(Activity activity) {
        this.mActivity = activity;
        /**通过WXAPIFactory工厂，获取IWXAPI的实例*/
        api = WXAPIFactory.createWXAPI(activity, WXConstant.APP_ID);
        api.registerApp(WXConstant.APP_ID);
    }

    /**
     * 请求微信支付
     */
    public void pay(WechatPayModel mWechatPayModel) {
        // Any exception while building or sending the request, including a null model, is logged
        // and shown as a short toast instead of being thrown.
        try {
        	
            PayReq request = new PayReq();  
            request.appId = WXConstant.APP_ID;  
            request.partnerId = mWechatPayModel.getPartnerid();  
            request.prepayId= mWechatPayModel.getPrepayid();  
            request.nonceStr= mWechatPayModel.getNoncestr();
            request.timeStamp= mWechatPayModel.getTimestamp();  
            request.packageValue = "Sign=WXPay";  
            request.sign= mWechatPayModel.getSign();  
            request.extData = "app data";
            api.sendReq(request);
        } catch (Exception e) {
            Log.e("WechatPayMain", "微信支付异常：" + e.getMessage());
            Toast.makeText(mActivity, "微信支付异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
