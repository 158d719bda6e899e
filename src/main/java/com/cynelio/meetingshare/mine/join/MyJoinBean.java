/*
 * Server answer listing the events the user joined (one page).
 */
package com.cynelio.meetingshare.mine.join;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one page of a reply: a success flag, a message, an error code, a total and a list of
 * ResultBean entries, each a flat record of ids, text, times and int flags. Accessors read or
 * write single fields with no checks, so anything not set stays at its Java default.
 */
public class MyJoinBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Kept apart from result and never derived from it, so total may exceed result.size(); for
     * instance, a page of 10 entries can carry total 42, and the overall count is read from here.
     */
    private int total;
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

    /**
     * Returns the held list, not a copy; it is null until setResult runs.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private int mid;
        /**
         * orderno is a string, unlike the int mid, so it keeps exactly the characters received,
         * leading zeros included.
         */
        private String orderno;
        private String name;
        private String pic;
        private String city;
        /**
         * Both are longs stored as set; countDown keeps the value it was given and is not
         * decreased over time by anything in this class.
         */
        private long time;
        /**
         * status, authStatus and the four is-prefixed flags are ints whose values are not defined
         * in this class; unset ones read 0, the same as a 0 that was sent.
         */
        private int status;
        private int authStatus;
        private int isOpen;
        private int isFace;
        private int isPick;
        private int isGiven;
        private long countDown;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public int getIsFace() {
            return isFace;
        }

        public void setIsFace(int isFace) {
            this.isFace = isFace;
        }

        public int getIsPick() {
            return isPick;
        }

        public void setIsPick(int isPick) {
            this.isPick = isPick;
        }

        public int getIsGiven() {
            return isGiven;
        }

        public void setIsGiven(int isGiven) {
            this.isGiven = isGiven;
        }

        public long getCountDown() {
            return countDown;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }
    }
}
