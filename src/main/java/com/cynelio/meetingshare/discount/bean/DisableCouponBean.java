/*
 * Serializable response envelope in which an error code, a message and a success flag wrap a list
 * of per-coupon result entries. No setter validates anything, and result stays null until
 * setResult is called.
 */
package com.cynelio.meetingshare.discount.bean;

import java.io.Serializable;
import java.util.List;

public class DisableCouponBean implements Serializable {


    /**
     * errorCode and success are independent fields, and nothing here keeps them consistent with
     * each other, so a caller must read the one it relies on.
     */
    private int errorCode;
    private String msg;
    private boolean success;
    private List<ResultBean> result;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One entry of the result list, carrying coupon ids, a time range, an amount, display names
     * and several int codes.
     */
    public static class ResultBean {

        private int couponId;
        /**
         * Start and end are plain longs, and no code here checks that start precedes end or fixes
         * their unit.
         */
        private long startTime;
        private long endTime;
        /**
         * Kept as an int rather than a boolean, so whatever value arrives is stored as is, and no
         * code here gives meaning to particular values.
         */
        private int isDisable;
        private String meetingName;
        /**
         * The amount is a double, so it carries binary floating point rounding rather than exact
         * decimal values.
         */
        private double money;
        /**
         * reasonType is an int code whose values are not interpreted anywhere here.
         */
        private int reasonType;
        private int sponsorId;
        private String ticketName;
        /**
         * couponId and userCouponId are two separate ids stored side by side, and neither setter
         * links or checks them against each other.
         */
        private int userCouponId;

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getIsDisable() {
            return isDisable;
        }

        public void setIsDisable(int isDisable) {
            this.isDisable = isDisable;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getReasonType() {
            return reasonType;
        }

        public void setReasonType(int reasonType) {
            this.reasonType = reasonType;
        }

        public int getSponsorId() {
            return sponsorId;
        }

        public void setSponsorId(int sponsorId) {
            this.sponsorId = sponsorId;
        }

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public int getUserCouponId() {
            return userCouponId;
        }

        public void setUserCouponId(int userCouponId) {
            this.userCouponId = userCouponId;
        }
    }
}
