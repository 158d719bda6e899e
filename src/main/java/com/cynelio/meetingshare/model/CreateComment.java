// Answer envelope of the post-a-comment request.
package com.cynelio.meetingshare.model;

import java.io.Serializable;

/**
 * Only success and msg are kept, so a failed post carries no error code. They read as false and
 * null until set.
 */
public class CreateComment implements Serializable {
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
