/*
 * Server answer listing the coupons an organizer sent for an event (one page).
 */
package com.cynelio.meetingshare.discount.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The same envelope as the single-coupon answer (success, msg, errorCode), plus total and a list
 * result. total is stored separately from result, so it can differ from result.size() when the
 * list holds one page. Nested ResultBean is Serializable so the whole answer can be serialized.
 */
public class CouponSendListBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    private int total;
    /**
     * Null until setResult is called, and the getter hands back the stored list itself, not a
     * copy.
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
     * One sent entry. phone is kept as a String, so leading zeros or a plus sign survive; sendTime
     * is a raw long and sendCount an int, and neither is checked here.
     */
    public static class ResultBean implements Serializable {
        private String phone;
        private double money;
        private long sendTime;
        private int sendCount;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public int getSendCount() {
            return sendCount;
        }

        public void setSendCount(int sendCount) {
            this.sendCount = sendCount;
        }
    }
}
