/*
 * Gathers the fields of a crowdfunding being set up into one serializable object. It holds a
 * token, type codes, a name, a cover picture, a target amount, a duration, an introduction, a
 * feedback flag, a list of return gears, and the organiser's name, mobile and ID number. Setters
 * store values as given and getters return them unchanged, so any validation happens outside this
 * class. The gear list is shared by reference between the bean and whoever set or read it.
 */
package com.cynelio.meetingshare.release.smallcrowd;

import java.io.Serializable;
import java.util.List;

/** A small crowdfunding being created: base info, detail, return gears and the organiser. */
public class ReleaseSmallCrowdBean implements Serializable {
    private String token;
    private int meetingtype;
    private int cfType;
    private String name;
    private String pic;
    /**
     * Held as a double, so amounts are binary approximations; for example, 0.1 + 0.2 yields
     * 0.30000000000000004 rather than exactly 0.3.
     */
    private double amountMoney;
    private int cfDate;
    private String introduction;
    /**
     * An int rather than a boolean, so the class places no limit on the values it can hold.
     */
    private int isfeedBack;
    /**
     * Null until setGearses is called; the bean neither creates an empty list nor copies the one
     * it is given.
     */
    private List<GearsesBean> gearses;
    private String userName;
    private String mobile;
    private String idCard;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getMeetingtype() {
        return meetingtype;
    }

    public void setMeetingtype(int meetingtype) {
        this.meetingtype = meetingtype;
    }

    public int getCfType() {
        return cfType;
    }

    public void setCfType(int cfType) {
        this.cfType = cfType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public double getAmountMoney() {
        return amountMoney;
    }

    public void setAmountMoney(double amountMoney) {
        this.amountMoney = amountMoney;
    }

    public int getCfDate() {
        return cfDate;
    }

    public void setCfDate(int cfDate) {
        this.cfDate = cfDate;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIsfeedBack() {
        return isfeedBack;
    }

    public void setIsfeedBack(int isfeedBack) {
        this.isfeedBack = isfeedBack;
    }

    public List<GearsesBean> getGearses() {
        return gearses;
    }

    public void setGearses(List<GearsesBean> gearses) {
        this.gearses = gearses;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Serializable as well, since Java serialisation of the outer bean fails if any gear in its
     * list cannot be serialised.
     */
    public static class GearsesBean implements Serializable {
        private double supportMoney;
        /**
         * The introduction and pic fields start as empty strings rather than null, so a gear that
         * is built with new and never filled still returns a non-null value from both getters. The
         * supportMoney field starts at 0.0.
         */
        private String introduction = "";
        private String pic = "";

        public double getSupportMoney() {
            return supportMoney;
        }

        public void setSupportMoney(double supportMoney) {
            this.supportMoney = supportMoney;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
