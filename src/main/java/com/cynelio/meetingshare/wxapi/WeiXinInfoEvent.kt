/*
 * EventBus event posted by WXEntryActivity when WeChat authorization gave the user's profile and
 * tokens; login and settings screens use it to log in or bind WeChat.
 */
package com.cynelio.meetingshare.wxapi

import com.cynelio.meetingshare.wxapi.wxbean.WXUserInfoBean

class WeiXinInfoEvent(val infoModel: WXUserInfoBean, val accessToken: String?, val expiresIn: Long, val refreshToken: String?)
