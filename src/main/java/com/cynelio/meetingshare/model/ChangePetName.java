// Answer envelope of the nickname / real-name change requests.
package com.cynelio.meetingshare.model;

import java.io.Serializable;

/**
 * Only success and msg are kept, with no errorCode or payload. A failure is known only by success
 * being false and by whatever msg holds.
 */
public class ChangePetName implements Serializable {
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
