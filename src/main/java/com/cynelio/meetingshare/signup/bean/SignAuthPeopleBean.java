/*
 * Models a reply whose result is a list of entries, each with a user id, a login name, a count and
 * an isCancel code. Accessors read and write their fields directly, and neither this class nor its
 * entries implement Serializable.
 */
package com.cynelio.meetingshare.signup.bean;

import java.util.List;

/** The staff authorised to check attendees in at an event, with their check-in counts. */
public class SignAuthPeopleBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until set; getResult returns the stored list itself, so its entries are shared with the
     * caller.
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

    public static class ResultBean {
        /**
         * An int id that defaults to 0 when never set, which a caller cannot tell apart from a
         * real id of 0.
         */
        private int uid;
        private String loginname;
        /**
         * The signCount and isCancel fields are ints that default to 0 and are not checked against
         * each other, so an entry may pair any count with any isCancel value.
         */
        private int signCount;
        private int isCancel;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getLoginname() {
            return loginname;
        }

        public void setLoginname(String loginname) {
            this.loginname = loginname;
        }

        public int getSignCount() {
            return signCount;
        }

        public void setSignCount(int signCount) {
            this.signCount = signCount;
        }

        public int getIsCancel() {
            return isCancel;
        }

        public void setIsCancel(int isCancel) {
            this.isCancel = isCancel;
        }
    }
}
