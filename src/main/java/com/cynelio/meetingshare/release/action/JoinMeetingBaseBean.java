/*
 * Carries one ticket for the sign-up request: its id, name, price and the answers given for it.
 * The answers reuse MeetingJoinTicketItemBean.FieldMsgBean, so both classes hold the same answer
 * shape, and this class has every field of that one except userCouponId.
 */
package com.cynelio.meetingshare.release.action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ticket sent in the "tickets" array of meeting/join.
 */
public class JoinMeetingBaseBean implements Serializable {
    private int tid;
    private String ticketName;
    private double ticketPrice;
    private List<MeetingJoinTicketItemBean.FieldMsgBean> fieldMsg;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public List<MeetingJoinTicketItemBean.FieldMsgBean> getFieldMsg() {
        return fieldMsg;
    }

    public void setFieldMsg(List<MeetingJoinTicketItemBean.FieldMsgBean> fieldMsg) {
        this.fieldMsg = fieldMsg;
    }
}
