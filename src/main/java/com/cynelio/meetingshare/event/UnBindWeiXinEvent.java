/*
 * Has no fields, so receivers can react only to its type.
 */
package com.cynelio.meetingshare.event;

/**
 * 微信解绑
 */

public class UnBindWeiXinEvent {

    public UnBindWeiXinEvent() {
    }
}
