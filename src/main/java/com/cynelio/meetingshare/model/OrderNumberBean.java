// Answer of the create-order request: ticket order id and order number.
package com.cynelio.meetingshare.model;

import java.io.Serializable;

public class OrderNumberBean implements Serializable {
    private int tid;
    private String orderno;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}
