/*
 * Server answer to collecting or un-collecting an event.
 */
package com.cynelio.meetingshare.mine.collect;

import java.io.Serializable;

/**
 * Carries only status, with no result. Until set, success is false, msg null and errorCode 0. It
 * can go through Java serialization.
 */
public class CollectBean implements Serializable {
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
