/*
 * Server answer to a coupon action (create, edit, delete, disable, send, receive): success flag and message.
 */
package com.cynelio.meetingshare.discount.bean;

import java.io.Serializable;

public class AddCouponBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;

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
}
