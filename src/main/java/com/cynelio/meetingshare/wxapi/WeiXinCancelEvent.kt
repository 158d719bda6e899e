/*
 * EventBus event posted by WXEntryActivity when the user cancelled WeChat authorization; msg is
 * the text shown for it.
 */
package com.cynelio.meetingshare.wxapi

class WeiXinCancelEvent(val msg: String)
