/*
 * Server answer with the text of the user's invitation QR code.
 */
package com.cynelio.meetingshare.mine.invitation.invitateshare;

import java.io.Serializable;

/**
 * Here result is a plain String, not a nested object, so the answer has no inner type to
 * serialize. It is null until set, and getResult returns it unchanged.
 */
public class UserQrCodeBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
