/*
 * Models one page of an event listing: the envelope, a total, and a list of entries with an event
 * id, name, picture, count and authorisation time. The total is kept apart from the list and the
 * class never compares them; a page of 10 entries may report a total of 35.
 */
package com.cynelio.meetingshare.signup.bean;

import java.util.List;

/** One page of the events the user is authorised to check attendees in. */
public class SignHelpMeetingListBean {
    private boolean success;
    private String msg;
    private int errorCode;
    private int total;
    /**
     * Null until set, and returned by reference rather than copied.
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

    public static class ResultBean {
        /**
         * Defaults to 0 when never set, so an entry without an id looks the same as one whose id
         * is 0.
         */
        private int mid;
        private String name;
        private String pic;
        /**
         * A plain int set as given; nothing here bounds or recomputes it.
         */
        private int signCount;
        /**
         * Kept as the raw string it was set to, with no parsing or format check here.
         */
        private String authorizeTime;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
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

        public int getSignCount() {
            return signCount;
        }

        public void setSignCount(int signCount) {
            this.signCount = signCount;
        }

        public String getAuthorizeTime() {
            return authorizeTime;
        }

        public void setAuthorizeTime(String authorizeTime) {
            this.authorizeTime = authorizeTime;
        }
    }
}
