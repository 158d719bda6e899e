/*
 * Holds the envelope of an order reply (success flag, message, error code) plus a nested result
 * that carries one order number. Every accessor reads or writes its field directly, with no checks
 * or conversions.
 */
package com.cynelio.meetingshare.release.pay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of order/buyMsg (buying SMS messages): the order made for them.
 */
public class BuyMsgBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Stays null until setResult stores one. Nothing ties it to success, so callers check it for
     * null before calling getOrderno.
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
     * Serializable like its outer class, because serialising a BuyMsgBean that holds a result
     * fails if the result itself cannot be serialised.
     */
    public static class ResultBean implements Serializable {
        private String orderno;

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }
    }
}
