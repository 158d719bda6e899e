/*
 * Server answer with the user's invitation counts for one month.
 */
package com.cynelio.meetingshare.mine.invitation.myinvitate;

import java.io.Serializable;

/**
 * Same outer shape as InvitationHisBean: a status plus one nested Serializable ResultBean, which
 * is null until set and holds four int counts.
 */
public class InvitateBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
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
     * All four counts read 0 when not set. The month they cover is not stored here, so the answer
     * alone does not say which month it belongs to.
     */
    public static class ResultBean implements Serializable {
        /**
         * Invited users and invited sponsors are counted separately, beside meetingCount and
         * applyCount; no field holds their sum.
         */
        private int invitedUserCount;
        private int invitedSponsorCount;
        private int meetingCount;
        private int applyCount;

        public int getInvitedUserCount() {
            return invitedUserCount;
        }

        public void setInvitedUserCount(int invitedUserCount) {
            this.invitedUserCount = invitedUserCount;
        }

        public int getInvitedSponsorCount() {
            return invitedSponsorCount;
        }

        public void setInvitedSponsorCount(int invitedSponsorCount) {
            this.invitedSponsorCount = invitedSponsorCount;
        }

        public int getMeetingCount() {
            return meetingCount;
        }

        public void setMeetingCount(int meetingCount) {
            this.meetingCount = meetingCount;
        }

        public int getApplyCount() {
            return applyCount;
        }

        public void setApplyCount(int applyCount) {
            this.applyCount = applyCount;
        }
    }
}
