/*
 * Registers the app with WeChat each time this receiver gets a broadcast, whatever the intent
 * holds.
 */
package com.cynelio.meetingshare.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        // The API is created without an app id, so the id from WXConstant is given here at
        // registration instead.
        msgApi.registerApp(WXConstant.APP_ID);
	}

}
