// Starts an Alipay payment for an order: the Alipay SDK's PayTask runs the order off the main
// thread, and its resultStatus becomes the AlipayResultEvent the paying screens wait for
// ("9000" successful, "6001" cancel, anything else failure); an unpaid result's memo is toasted.
package com.cynelio.meetingshare.alipay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.cynelio.meetingshare.event.AlipayResultEvent;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.Map;

import de.greenrobot.event.EventBus;

public class AliPayLaunch {

    private final Context context;

    public AliPayLaunch(Context context) {
        this.context = context;
    }

    public void payV2(AliPayBean order) {
        final Activity activity = (Activity) context;
        final String orderInfo = "biz_content=" + JSON.toJSONString(order);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                String status = result.get("resultStatus");
                if (!TextUtils.equals(status, "9000")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(result.get("memo"));
                        }
                    });
                }
                EventBus.getDefault().post(new AlipayResultEvent(TextUtils.equals(status, "9000") ? "successful"
                        : TextUtils.equals(status, "6001") ? "cancel" : "failure"));
            }
        }).start();
    }
}
