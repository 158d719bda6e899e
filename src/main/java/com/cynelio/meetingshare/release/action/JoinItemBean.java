/*
 * Holds one page of the sign-up list reply: the status envelope, a total count and a list of
 * entries, each with a display name, an avatar url and a time already turned into text. The total
 * is kept as its own field, apart from the list.
 */
package com.cynelio.meetingshare.release.action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of meeting/join/list: a page of the people signed up for an event.
 */
public class JoinItemBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Kept apart from result, so its value need not equal result.size(); the list holds only the
     * entries of this reply, and an unset total reads 0.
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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String name;
        private String avater;
        /**
         * timeTxt is text, not a timestamp, so it is shown as given and cannot be sorted or
         * reformatted without parsing it first.
         */
        private String timeTxt;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvater() {
            return avater;
        }

        public void setAvater(String avater) {
            this.avater = avater;
        }

        public String getTimeTxt() {
            return timeTxt;
        }

        public void setTimeTxt(String timeTxt) {
            this.timeTxt = timeTxt;
        }
    }
}
