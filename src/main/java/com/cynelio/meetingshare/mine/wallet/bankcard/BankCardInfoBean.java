/*
 * Bank card details typed on the bind screen, handed to the verify screen.
 */
package com.cynelio.meetingshare.mine.wallet.bankcard;

import java.io.Serializable;

/**
 * Unlike the answer beans, it has no success or error fields. It is a plain holder of six strings,
 * all null until set, and implements Serializable so the whole object can be written with Java
 * serialization.
 */
public class BankCardInfoBean implements Serializable {
    private String bankUserName;
    private String bankName;
    private String bankBranch;
    /**
     * bankNumber is a String, not a number, so leading zeros and long card numbers are kept
     * exactly. The class does no format or length check on it.
     */
    private String bankNumber;
    private String province;
    private String city;

    public String getBankUserName() {
        return bankUserName;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
