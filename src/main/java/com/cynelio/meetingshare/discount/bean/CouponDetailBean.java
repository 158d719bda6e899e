/*
 * Server answer with one coupon as its organizer set it up.
 */
package com.cynelio.meetingshare.discount.bean;

import java.io.Serializable;

/**
 * A plain holder with no logic. Each field starts at its Java default (false, null or 0) and
 * changes only through its setter, so a caller should check isSuccess() and a null result before
 * reading the coupon. Serializable covers the whole object graph, which is why the nested
 * ResultBean implements it too; adding a non-serializable field to either class would make
 * serialization throw NotSerializableException.
 */
public class CouponDetailBean implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Being an int, errorCode reads as 0 rather than null when it was never set, and no code here
     * interprets its values.
     */
    private int errorCode;
    /**
     * Null until setResult is called. The getter returns the stored reference, so changes made
     * through it show in this bean.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Holds one coupon's setup. It is static nested, so it can be created and serialized without
     * an outer CouponDetailBean.
     */
    public static class ResultBean implements Serializable {
        private int couponId;
        private int tid;
        private String ticketName;
        /**
         * ticketPrice and money are doubles, kept exactly as set, with no rounding or currency
         * handling here.
         */
        private double ticketPrice;
        private double money;
        /**
         * startTime and endTime are raw longs, and nothing here checks that the start comes before
         * the end.
         */
        private long startTime;
        private long endTime;
        /**
         * amount, limitCount, takeCount and sendCount are independent ints. No setter keeps one
         * within another or stops it going negative.
         */
        private int amount;
        private int limitCount;
        /**
         * isOpen and receivePos are ints rather than booleans or enums, so any value set is
         * returned unchanged.
         */
        private int isOpen;
        private int receivePos;
        private int takeCount;
        private int sendCount;

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public double getTicketPrice() {
            return ticketPrice;
        }

        public void setTicketPrice(double ticketPrice) {
            this.ticketPrice = ticketPrice;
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

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public int getReceivePos() {
            return receivePos;
        }

        public void setReceivePos(int receivePos) {
            this.receivePos = receivePos;
        }

        public int getTakeCount() {
            return takeCount;
        }

        public void setTakeCount(int takeCount) {
            this.takeCount = takeCount;
        }

        public int getSendCount() {
            return sendCount;
        }

        public void setSendCount(int sendCount) {
            this.sendCount = sendCount;
        }
    }
}
