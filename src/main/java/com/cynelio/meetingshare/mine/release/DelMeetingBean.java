/*
 * Server answer to deleting a published event or group.
 */
package com.cynelio.meetingshare.mine.release;

import java.io.Serializable;

/**
 * Holds only the outcome of a request as a success flag, a message and an error code; the
 * accessors pass values in and out unchanged, and unset fields read false, null and 0.
 */
public class DelMeetingBean implements Serializable {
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
