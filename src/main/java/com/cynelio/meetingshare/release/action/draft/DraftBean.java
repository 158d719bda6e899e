/*
 * Holds the status envelope returned when a draft is deleted; success, msg and errorCode are the
 * only data, set and read through plain accessors.
 */
package com.cynelio.meetingshare.release.action.draft;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of drafts/meeting/del/{draftsId}.
 */
public class DraftBean implements Serializable {
    /**
     * No result payload comes back, so success is the only sign that the draft was removed.
     */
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
