/*
 * Stand-in for the unserved Alipay SDK's PayTask (com.alipay.sdk.app): takes an order and answers
 * with the SDK's result map (resultStatus, memo, result). No Alipay app or payment page can be
 * reached here, so every order ends unpaid: resultStatus "6001" (left before paying), an empty
 * result, and a memo saying Alipay is not available. Like the SDK's call it blocks, so callers run
 * it off the main thread.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "未安装支付宝，支付未完成");
        result.put("result", "");
        return result;
    }
}
