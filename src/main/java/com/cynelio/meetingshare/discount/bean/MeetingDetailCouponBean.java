/*
 * Server answer listing the coupons one can receive on an event or sponsor page.
 */
package com.cynelio.meetingshare.discount.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An envelope of success, msg and errorCode with a list result and no total field. The whole list
 * arrives in one answer and is not paged. Fields stay at their Java defaults until set, so result
 * is null, not empty, when absent.
 */
public class MeetingDetailCouponBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * The getter returns the stored list itself, so edits through it change this bean.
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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One coupon offered for receiving. Static nested and Serializable, so it serializes along
     * with the outer answer.
     */
    public static class ResultBean implements Serializable {
        private int couponId;
        /**
         * money is a double, stored without rounding.
         */
        private double money;
        private String ticketName;
        /**
         * startTime and endTime are raw longs, with no order check.
         */
        private long startTime;
        private long endTime;
        /**
         * remainCount, holdCount and limitCount are three independent ints, and nothing here works
         * out whether another can be received. For example, holdCount 2 with limitCount 2 is
         * stored exactly like holdCount 0 with limitCount 2; any such comparison happens in the
         * caller.
         */
        private int remainCount;
        private int holdCount;
        private int limitCount;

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

        public int getHoldCount() {
            return holdCount;
        }

        public void setHoldCount(int holdCount) {
            this.holdCount = holdCount;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }
    }
}
