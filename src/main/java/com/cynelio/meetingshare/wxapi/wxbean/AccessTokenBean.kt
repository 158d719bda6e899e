/*
 * WeChat's answer to the OAuth code exchange (/sns/oauth2/access_token), also kept in the local
 * database (DBOrderDao) to check later whether the token still holds.
 */
package com.cynelio.meetingshare.wxapi.wxbean

class AccessTokenBean {
    var access_token: String = ""
    var expires_in: Long = 0
    var refresh_token: String? = null
    var openid: String = ""
}
