package com.cynelio.meetingshare.model;

/**
 * One entry in an account's order history, as filled from server data.
 */
public class AccountDetailsChildModel {
    private String meetingname;
    private double ordermoney;
    private String orderno;
    /**
     * ordertime is a long, so it can hold an epoch-millisecond value.
     */
    private long ordertime;
    /**
     * The field name paymethd is matched exactly by the getter and setter. Renaming it changes the
     * property name seen by field-based mappers.
     */
    private int paymethd;
    private int ordertype;

    public String getMeetingname() {
        return meetingname;
    }

    public void setMeetingname(String meetingname) {
        this.meetingname = meetingname;
    }

    public double getOrdermoney() {
        return ordermoney;
    }

    public void setOrdermoney(double ordermoney) {
        this.ordermoney = ordermoney;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public long getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(long ordertime) {
        this.ordertime = ordertime;
    }

    public int getPaymethd() {
        return paymethd;
    }

    public void setPaymethd(int paymethd) {
        this.paymethd = paymethd;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }
}
