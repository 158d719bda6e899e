/*
 * WeChat's answer to /sns/auth: errcode 0 and an empty errmsg mean the access token is valid.
 */
package com.cynelio.meetingshare.wxapi.wxbean

class EffectiveBean {
    var errcode: Int = 0
    var errmsg: String? = null
}
