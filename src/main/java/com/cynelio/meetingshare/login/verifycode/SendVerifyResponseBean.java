/*
 * Answer of sendVerifyCode; errorCode -202 means the phone belongs to an existing user.
 */
package com.cynelio.meetingshare.login.verifycode;

import java.io.Serializable;

/**
 * Has no result field: success, msg and errorCode make up the whole answer. Until set, errorCode
 * is 0 and success is false.
 */
public class SendVerifyResponseBean implements Serializable {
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
