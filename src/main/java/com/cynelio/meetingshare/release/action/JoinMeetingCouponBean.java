/*
 * Serializable join-meeting data that adds a user coupon ID to JoinMeetingBaseBean's fields; the
 * ID is 0 until set.
 */
package com.cynelio.meetingshare.release.action;

import java.io.Serializable;

public class JoinMeetingCouponBean extends JoinMeetingBaseBean implements Serializable{

    private int userCouponId ;

    public int getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }
}
