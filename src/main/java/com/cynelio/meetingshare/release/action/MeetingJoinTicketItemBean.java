/*
 * Describes one ticket of a sign-up: its id, name, price, a coupon id and a list of answers, each
 * a FieldMsgBean. JoinMeetingBaseBean points at the nested FieldMsgBean type, so changing that
 * type's fields changes what both classes carry.
 */
package com.cynelio.meetingshare.release.action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ticket of a sign-up with the answers given for it.
 */
public class MeetingJoinTicketItemBean implements Serializable {
    private int tid;
    private String ticketName;
    private double ticketPrice;
    /**
     * An int, so it reads 0 when no coupon id was set; of the two ticket classes only this one
     * carries it.
     */
    private int userCouponId;
    private List<FieldMsgBean> fieldMsg;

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

    public int getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }

    public List<FieldMsgBean> getFieldMsg() {
        return fieldMsg;
    }

    public void setFieldMsg(List<FieldMsgBean> fieldMsg) {
        this.fieldMsg = fieldMsg;
    }

    /**
     * Holds one answer with both a single value (fieldVal) and a list (fieldVals), plus an int
     * type kept beside them; nothing in the class makes only one of the two value fields filled,
     * so a reader has to pick the one it needs.
     */
    public static class FieldMsgBean implements Serializable {
        private String fieldName;
        private String fieldVal;
        private List<String> fieldVals;
        private int type;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getFieldVal() {
            return fieldVal;
        }

        public void setFieldVal(String fieldVal) {
            this.fieldVal = fieldVal;
        }

        public List<String> getFieldVals() {
            return fieldVals;
        }

        public void setFieldVals(List<String> fieldVals) {
            this.fieldVals = fieldVals;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
