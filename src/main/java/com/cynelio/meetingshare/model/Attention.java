// Answer envelope of the follow / unfollow requests.
package com.cynelio.meetingshare.model;

import java.io.Serializable;

/**
 * Has no errorCode field, unlike the wallet and setting answers, so failures can only be told
 * apart by success and the text in msg.
 */
public class Attention implements Serializable {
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
