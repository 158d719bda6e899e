/*
 * One recipient of a coupon send: phone number and number of coupons.
 */
package com.cynelio.meetingshare.discount.bean;

import java.io.Serializable;

public class CouponUserBean implements Serializable {
    private String phone;
    private int amount;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
