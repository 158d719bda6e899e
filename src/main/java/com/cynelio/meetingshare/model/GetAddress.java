// Answer of the save-address request: whether the address was taken, and the message.
package com.cynelio.meetingshare.model;

import java.io.Serializable;

public class GetAddress implements Serializable {
    private boolean address;
    private String msg;

    public boolean isAddress() {
        return address;
    }

    public void setAddress(boolean address) {
        this.address = address;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
