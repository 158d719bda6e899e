/*
 * Holds the four values of one order as a plain mutable bean: each getter returns what its setter
 * last stored, with 0, 0.0 or null before any set. Because it implements Serializable, a whole
 * instance can be put into an Intent extra or Bundle.
 */
package com.cynelio.meetingshare.signup.h5.bean;

import java.io.Serializable;

/** Order the H5 page hands over after a sign-up (parsed from the JS bridge). */
public class OrderDataBean implements Serializable {
    private int mid;
    private String orderno;
    private double money;
    private String groupId;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
