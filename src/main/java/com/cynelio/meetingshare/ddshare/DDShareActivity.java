/*
 * Declares an empty subclass of DingCallBack that adds no members.
 */
package com.cynelio.meetingshare.ddshare;

import com.umeng.socialize.media.DingCallBack;

public class DDShareActivity extends DingCallBack {
}
