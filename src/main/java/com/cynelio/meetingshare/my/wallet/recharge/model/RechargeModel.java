/*
 * Old wallet: the order created for a recharge, parsed from the server answer.
 */
package com.cynelio.meetingshare.my.wallet.recharge.model;

import java.io.Serializable;

/**
 * It is Serializable, so a parsed order can be passed whole in an Intent or Bundle extra.
 */
public class RechargeModel implements Serializable {
    private String orderno;
    /**
     * money and paymethd keep the server's values unchanged; a missing key leaves either one at 0.
     */
    private double money;
    private int paymethd;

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

    public int getPaymethd() {
        return paymethd;
    }

    public void setPaymethd(int paymethd) {
        this.paymethd = paymethd;
    }
}
