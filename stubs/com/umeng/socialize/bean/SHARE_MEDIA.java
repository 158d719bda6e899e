/*
 * Stand-in for the unserved Umeng share SDK (com.umeng.socialize): the share platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, DINGTALK
}
