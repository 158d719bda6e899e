/*
 * Holds the reply envelope plus a result with two counts, applyCount and signCount.
 */
package com.cynelio.meetingshare.signup.bean;

/** Check-in stats of one event: registrants and checked-in count. */
public class SignMeetingStatsBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until set, so callers check it before reading either count.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Both counts are plain ints that are set independently. Nothing here enforces that signCount
     * stays at or below applyCount, and neither count is derived from the other.
     */
    public static class ResultBean {
        private int applyCount;
        private int signCount;

        public int getApplyCount() {
            return applyCount;
        }

        public void setApplyCount(int applyCount) {
            this.applyCount = applyCount;
        }

        public int getSignCount() {
            return signCount;
        }

        public void setSignCount(int signCount) {
            this.signCount = signCount;
        }
    }
}
