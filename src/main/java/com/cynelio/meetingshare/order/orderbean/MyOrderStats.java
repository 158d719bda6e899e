/*
 * Answer of order/myorder/stats (the envelope only; no screen reads its counts).
 */
package com.cynelio.meetingshare.order.orderbean;

import java.io.Serializable;

/**
 * Only the success, msg and errorCode envelope has setters here; by default fastjson skips answer
 * keys that no setter matches, so any extra fields in the answer are dropped.
 */
public class MyOrderStats implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
}
