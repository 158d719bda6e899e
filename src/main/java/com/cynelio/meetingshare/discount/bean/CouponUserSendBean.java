/*
 * Serializable payload that pairs one coupon id with a list of user entries, through plain getters
 * and setters that check nothing, so the list stays null until set.
 */
package com.cynelio.meetingshare.discount.bean;

import java.io.Serializable;
import java.util.List;

public class CouponUserSendBean implements Serializable{

    private int couponId;
    private List<CouponUserBean> users;

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public List<CouponUserBean> getUsers() {
        return users;
    }

    public void setUsers(List<CouponUserBean> users) {
        this.users = users;
    }



}
