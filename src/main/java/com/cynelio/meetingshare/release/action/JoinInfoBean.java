/*
 * Holds the reply to a sign-up request as a status envelope (a success flag, a message and an
 * error code) that wraps one nested result carrying the event id, the order number, the amount and
 * a share picture url. Both classes are static-nested or top-level and Serializable, so the whole
 * reply, result included, can be written with Java serialization as one object.
 */
package com.cynelio.meetingshare.release.action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of meeting/join: the order made for the sign-up (money 0 = free, no payment).
 */
public class JoinInfoBean implements Serializable {
    /**
     * Fields that no setter has touched keep the Java defaults: false here, 0 for errorCode and
     * null for msg and result, so a fresh instance reads as a failed reply with no result.
     */
    private boolean success;
    private String msg;
    private int errorCode;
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

    public static class ResultBean implements Serializable {
        private int mid;
        private String orderno;
        /**
         * Held as a double that reads 0.0 when never set, the same value an order with nothing to
         * pay has, so an unset result and a zero-amount one look alike through this getter.
         */
        private double money;
        private String shareImgUrl;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }
    }
}
