// A support given to a crowdfunding, with the crowdfunding's progress.
package com.cynelio.meetingshare.model;

import java.io.Serializable;

/**
 * A flat bean mixing a support with the crowdfunding's state. Every field starts at its Java
 * default until set.
 */
public class JoinFundingData implements Serializable {
    private String name;
    private String introduction;
    /**
     * A double price, while the crowdfunding lists use BigDecimal for money. Copying between the
     * two goes through a type conversion.
     */
    private double price;
    /**
     * An int count, 0 until set. Nothing here multiplies it by price.
     */
    private int count;
    /**
     * An int with no fixed set of values in this class.
     */
    private int gearsType;
    /**
     * An int, not a long like the time fields in other models here. Values beyond the int range do
     * not fit.
     */
    private int reportTime;
    private String userName;
    /**
     * The phone number is kept as a String, so leading zeros and symbols are preserved.
     */
    private String tel;
    /**
     * An int, so any fractional part of the percentage is lost before it reaches this field.
     */
    private int percentage;
    /**
     * A double amount, with the same floating-point rounding as price.
     */
    private double amountMoney;
    /**
     * An int date, matching cfDate in FundingListModel.ResultBean.
     */
    private int date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGearsType() {
        return gearsType;
    }

    public void setGearsType(int gearsType) {
        this.gearsType = gearsType;
    }

    public int getReportTime() {
        return reportTime;
    }

    public void setReportTime(int reportTime) {
        this.reportTime = reportTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public double getAmountMoney() {
        return amountMoney;
    }

    public void setAmountMoney(double amountMoney) {
        this.amountMoney = amountMoney;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }
}
