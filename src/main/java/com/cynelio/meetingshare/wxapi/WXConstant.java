/*
 * Holds fixed WeChat settings: the app id used to create and register the API, plus further string
 * constants.
 */
package com.cynelio.meetingshare.wxapi;

public class WXConstant {
    /**
     * 微信开放平台所申请的 appid
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String APPSECRET = "YOUR_WECHAT_APP_SECRET";

    public static final String ACCESS_TOKEN = "wx_access_token";
    public static final String OPENID = "wx_open_id";
}
