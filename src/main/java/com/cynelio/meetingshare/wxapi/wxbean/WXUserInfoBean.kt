/*
 * The WeChat user's profile (/sns/userinfo), sent on to the app's server to log in or bind.
 */
package com.cynelio.meetingshare.wxapi.wxbean

class WXUserInfoBean {
    var openid: String? = null
    var nickname: String? = null
    var sex: Int = 0
    var province: String? = null
    var city: String? = null
    var country: String? = null
    var headimgurl: String? = null
    var unionid: String? = null
}
