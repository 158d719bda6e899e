package com.cynelio.meetingshare.model;

/**
 * Carries a chosen province value.
 */
public class ChooseAddress {
    public String province;

    public ChooseAddress(String province) {
        this.province = province;
    }
}
