/*
 * Holds the group-buy tickets of an event as a success flag, a message, a code and a List of
 * ResultBean rows. Each row carries an id, texts, a price, two counts and two number strings.
 * Accessors pass values straight through, so the returned list is the bean's own, and it is null
 * until setResult is called.
 */
package com.cynelio.meetingshare.release.action.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of meeting/meetingticket/group: the group-buy tickets of an event.
 */
public class GroupTicketItemBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Declared as the List interface, so any List implementation can be set. Java serialization of
     * the bean then works only if that implementation is itself serializable.
     */
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private int tid;
        private String name;
        private String description;
        /**
         * Begin and end times are held as strings, so comparing them needs parsing, and nothing
         * here checks their format.
         */
        private String beginTime;
        private String endTime;
        /**
         * A double, so prices such as 0.1 are stored as binary approximations, and display
         * formatting needs rounding.
         */
        private double groupPrice;
        /**
         * Plain ints with no check tying them together, so a remainCount larger than groupScale is
         * stored as given.
         */
        private int groupScale;
        private int remainCount;
        /**
         * Both numbers are strings, so leading zeros or letters survive intact where an int would
         * drop them.
         */
        private String groupNo;
        private String groupTicketNo;

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public double getGroupPrice() {
            return groupPrice;
        }

        public void setGroupPrice(double groupPrice) {
            this.groupPrice = groupPrice;
        }

        public int getGroupScale() {
            return groupScale;
        }

        public void setGroupScale(int groupScale) {
            this.groupScale = groupScale;
        }

        public int getRemainCount() {
            return remainCount;
        }

        public void setRemainCount(int remainCount) {
            this.remainCount = remainCount;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public String getGroupTicketNo() {
            return groupTicketNo;
        }

        public void setGroupTicketNo(String groupTicketNo) {
            this.groupTicketNo = groupTicketNo;
        }
    }
}
