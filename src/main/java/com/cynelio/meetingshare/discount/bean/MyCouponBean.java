/*
 * Server answer listing the current user's coupons (one page).
 */
package com.cynelio.meetingshare.discount.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An envelope of success, msg and errorCode, plus total and one page of result. total counts
 * independently of result.size(). Unset fields keep Java defaults, so an answer without a list
 * gives null from getResult().
 */
public class MyCouponBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    private int total;
    /**
     * The stored list is returned as is, not copied.
     */
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One coupon held by the current user. Static nested and Serializable, so it can be serialized
     * with or without the outer answer.
     */
    public static class ResultBean implements Serializable {
        /**
         * userCouponId and couponId are separate ints, and nothing here links or compares them.
         */
        private int userCouponId;
        private int couponId;
        /**
         * mid and sponsorId are plain ints; an absent value reads as 0.
         */
        private int mid;
        private int sponsorId;
        /**
         * name, meetingName and ticketName are Strings, and any of them is null when never set.
         */
        private String name;
        private String meetingName;
        private String ticketName;
        /**
         * money is a double kept as set, with no formatting.
         */
        private double money;
        /**
         * startTime and endTime are raw longs, and nothing here checks their order or compares
         * them with the current time.
         */
        private long startTime;
        private long endTime;
        /**
         * isEnable and reasonType are ints, returned unchanged with no values interpreted here.
         */
        private int isEnable;
        private int reasonType;

        public int getUserCouponId() {
            return userCouponId;
        }

        public void setUserCouponId(int userCouponId) {
            this.userCouponId = userCouponId;
        }

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public int getSponsorId() {
            return sponsorId;
        }

        public void setSponsorId(int sponsorId) {
            this.sponsorId = sponsorId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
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

        public int getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(int isEnable) {
            this.isEnable = isEnable;
        }

        public int getReasonType() {
            return reasonType;
        }

        public void setReasonType(int reasonType) {
            this.reasonType = reasonType;
        }
    }
}
