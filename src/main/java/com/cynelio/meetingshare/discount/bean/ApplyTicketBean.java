/*
 * Server answer listing the tickets of an event a coupon can apply to.
 */
package com.cynelio.meetingshare.discount.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the ticket list answer. It is Serializable, and so is ResultBean, so the whole answer or a
 * single ticket can travel in an Intent extra or a Bundle.
 */
public class ApplyTicketBean implements Serializable {
    private boolean success;
    private String msg;
    /**
     * int and long fields that are never set keep Java's default 0, and result stays null, so a
     * missing value cannot be told apart from a real 0.
     */
    private int errorCode;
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

    /**
     * Returns the list held, not a copy, so changes made by one caller are seen by every other
     * holder of this bean.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private int tid;
        private String ticketName;
        /**
         * price is a double, so sums of prices can pick up binary rounding, for example 0.1 + 0.2
         * giving 0.30000000000000004.
         */
        private double price;
        private int remainCount;
        private int applyCount;
        private long beginTime;
        private long endTime;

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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getRemainCount() {
            return remainCount;
        }

        public void setRemainCount(int remainCount) {
            this.remainCount = remainCount;
        }

        public int getApplyCount() {
            return applyCount;
        }

        public void setApplyCount(int applyCount) {
            this.applyCount = applyCount;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
