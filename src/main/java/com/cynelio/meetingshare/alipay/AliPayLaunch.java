// Starts an Alipay payment for an order. The Alipay SDK is not part of this build, so no payment
// sheet can open: the payment ends as not paid (AlipayResultEvent "cancel"), which the paying
// screens handle as a cancelled payment.
package com.cynelio.meetingshare.alipay;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.event.AlipayResultEvent;
import com.cynelio.meetingshare.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class AliPayLaunch {

    private final Context context;

    public AliPayLaunch(Context context) {
        this.context = context;
    }

    public void payV2(AliPayBean order) {
        android.util.Log.i("AliPay", "order " + JSON.toJSONString(order));
        ToastUtils.show("未安装支付宝，支付未完成");
        EventBus.getDefault().post(new AlipayResultEvent("cancel"));
    }
}
