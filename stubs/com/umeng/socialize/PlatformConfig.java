/*
 * Stand-in for the unserved Umeng share SDK (com.umeng.socialize): keeps the WeChat app keys.
 */
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
