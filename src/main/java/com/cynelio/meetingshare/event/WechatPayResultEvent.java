/*
 * Event wrapping a single payment result type string, fixed at construction with no setter.
 */
package com.cynelio.meetingshare.event;

/**
 * 微信支付结果
 *
 */

public class WechatPayResultEvent {
    private String resultType;

    public WechatPayResultEvent(String resultType) {
        this.resultType = resultType;
    }
    public String getResultType() {return resultType;}
}
