/*
 * Subclasses WXCallbackActivity without adding members, so it inherits all of its behaviour
 * unchanged.
 */
package com.cynelio.meetingshare.umapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class UMShareCallBackActivity : WXCallbackActivity() {

}
