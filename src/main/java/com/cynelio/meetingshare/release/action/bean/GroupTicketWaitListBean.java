/*
 * Holds a page of open groups: status fields, paging counters, two ticket-wide counts and a List
 * of ResultBean rows. Each row carries a ticket id, a price, two number strings, a requireNum
 * count, a countdown, and nickname and avatar text. Accessors only read or write fields, so unset
 * numbers read as 0 and the list stays null until set.
 */
package com.cynelio.meetingshare.release.action.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of meeting/meetingticket/{tid}/groupticket/wait/list: the open groups waiting for members.
 */
public class GroupTicketWaitListBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * total and currentPage are plain ints, and no check ties currentPage to the number of pages
     * that total implies.
     */
    private int total;
    private int currentPage;
    /**
     * These two sit on the page object, not on each row, so every row on the page shares one value
     * of each.
     */
    private int remainCount;
    private int groupScale;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public int getGroupScale() {
        return groupScale;
    }

    public void setGroupScale(int groupScale) {
        this.groupScale = groupScale;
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
        private double groupPrice;
        private String groupNo;
        private String groupTicketNo;
        /**
         * An int with no lower bound enforced, so a zero or negative value is stored as given.
         */
        private int requireNum;
        /**
         * A long, unlike the int counters, so large values fit. Its unit is not fixed here, so
         * callers must agree on it.
         */
        private long groupCountDown;
        private String leaderNickname;
        /**
         * Held as text, so an empty or null avatar must be handled by whatever displays it.
         */
        private String leadAvatar;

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

        public double getGroupPrice() {
            return groupPrice;
        }

        public void setGroupPrice(double groupPrice) {
            this.groupPrice = groupPrice;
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

        public int getRequireNum() {
            return requireNum;
        }

        public void setRequireNum(int requireNum) {
            this.requireNum = requireNum;
        }

        public long getGroupCountDown() {
            return groupCountDown;
        }

        public void setGroupCountDown(long groupCountDown) {
            this.groupCountDown = groupCountDown;
        }

        public String getLeaderNickname() {
            return leaderNickname;
        }

        public void setLeaderNickname(String leaderNickname) {
            this.leaderNickname = leaderNickname;
        }

        public String getLeadAvatar() {
            return leadAvatar;
        }

        public void setLeadAvatar(String leadAvatar) {
            this.leadAvatar = leadAvatar;
        }
    }
}
