/*
 * Holds the reply envelope plus an untyped result, and the accessors store and return that value
 * without any conversion.
 */
package com.cynelio.meetingshare.signup.bean;

/** Reply of the latest event the user assists check-in for (only the envelope is read). */
public class SignMeetingLatestBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Typed as Object, so it holds whatever value it is given without any declared structure;
     * callers must inspect or cast it before use.
     */
    private Object result;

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

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
