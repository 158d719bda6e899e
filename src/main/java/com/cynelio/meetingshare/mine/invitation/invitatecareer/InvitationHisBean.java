/*
 * Server answer with the user's invitation totals since joining.
 */
package com.cynelio.meetingshare.mine.invitation.invitatecareer;

import java.io.Serializable;

/**
 * result holds a nested ResultBean that also implements Serializable, so the totals serialize
 * together with the status.
 */
public class InvitationHisBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Stays null until set, so the four totals can be read only after checking it.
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
     * All four totals are ints that read 0 when not set, so a missing total looks the same as a
     * real zero.
     */
    public static class ResultBean implements Serializable {
        private int meetingCount;
        private int sponsorCount;
        private int userCount;
        /**
         * days is a plain int count; nothing here ties it to a date or updates it over time.
         */
        private int days;

        public int getMeetingCount() {
            return meetingCount;
        }

        public void setMeetingCount(int meetingCount) {
            this.meetingCount = meetingCount;
        }

        public int getSponsorCount() {
            return sponsorCount;
        }

        public void setSponsorCount(int sponsorCount) {
            this.sponsorCount = sponsorCount;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }
}
