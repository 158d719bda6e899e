// Answer envelope of a login-style request (success and message).
package com.cynelio.meetingshare.model;

import java.io.Serializable;

/**
 * The smallest envelope: success and msg, with no result. success is false and msg null until set.
 */
public class Login implements Serializable {
    private boolean success;
    private String msg;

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
}
