/*
 * Represents one row of the sign-up form, told apart by type: a ticket row carries the ticket id,
 * name, price, coupon id and its own MeetingQuestionBean, while the other row types can leave
 * those unset. Each row holds a reference to its MeetingQuestionBean, so two rows share answers
 * only if they are handed the same instance.
 */
package com.cynelio.meetingshare.release.action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the sign-up form: a ticket bought (with its own copy of the questions), or a header (type 1) / separator (type -1) row.
 */
public class MeetingTicketQuestionBean implements Serializable {
    /**
     * Reads 0 when never set, which is neither of the values 1 and -1 that mark header and
     * separator rows.
     */
    private int type;
    private int tid;
    private String ticketName;
    private double price;
    private int userCouponId;
    private MeetingQuestionBean meetingQuestionBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }

    public MeetingQuestionBean getMeetingQuestionBean() {
        return meetingQuestionBean;
    }

    public void setMeetingQuestionBean(MeetingQuestionBean meetingQuestionBean) {
        this.meetingQuestionBean = meetingQuestionBean;
    }
}
