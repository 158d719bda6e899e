/*
 * Server answer listing the coupons an organizer set up for an event.
 */
package com.cynelio.meetingshare.discount.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An envelope of success, msg and errorCode, plus total and a list of coupons. Fields keep their
 * Java defaults until set, so a missing list reads as null and a missing total as 0. Callers
 * should check isSuccess() and null before walking result.
 */
public class CouponSettingListBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * total is independent of result. A page of 10 rows can come with a total of 35, and nothing
     * here keeps the two in step.
     */
    private int total;
    /**
     * Null until set, not an empty list. The getter returns the same list instance that was
     * stored.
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
     * One configured coupon as listed for its organizer. It is Serializable, like the outer
     * answer, so the list can be serialized with it.
     */
    public static class ResultBean implements Serializable {
        private int couponId;
        private double money;
        /**
         * lowestMoney is an int while money is a double, so only money can hold a fractional
         * amount.
         */
        private int lowestMoney;
        private String ticketName;
        /**
         * startTime and endTime are raw longs with no order check.
         */
        private long startTime;
        private long endTime;
        /**
         * remainCount and sendCount are separate ints; nothing here derives one from the other or
         * keeps them non-negative.
         */
        private int remainCount;
        /**
         * isEnable and isOpen are int flags, kept and returned unchanged, with no meaning assigned
         * to their values in this class.
         */
        private int isEnable;
        private int isOpen;
        private int sendCount;

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getLowestMoney() {
            return lowestMoney;
        }

        public void setLowestMoney(int lowestMoney) {
            this.lowestMoney = lowestMoney;
        }

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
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

        public int getRemainCount() {
            return remainCount;
        }

        public void setRemainCount(int remainCount) {
            this.remainCount = remainCount;
        }

        public int getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(int isEnable) {
            this.isEnable = isEnable;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public int getSendCount() {
            return sendCount;
        }

        public void setSendCount(int sendCount) {
            this.sendCount = sendCount;
        }
    }
}
