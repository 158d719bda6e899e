/*
 * Server answer with the tickets of one joined order.
 */
package com.cynelio.meetingshare.mine.join;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a reply made of a success flag, a message, an error code and a list of ResultBean entries,
 * each a flat set of strings, longs and ints. Every accessor only reads or writes one field
 * without checks, so values never set keep their Java defaults. ResultBean is a static nested
 * Serializable class, so an entry taken from the list can be stored or passed on alone.
 */
public class JoinTicketInfo implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * The result here is a list directly, not a wrapper object; it is null until set, and
     * getResult returns that same list rather than a copy.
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
        private String sn;
        private String meetingName;
        private String address;
        /**
         * Both times are longs stored exactly as set, with no unit conversion or range check;
         * unset they read 0, and nothing here checks that endTime is not before startTime.
         */
        private long startTime;
        private long endTime;
        private String applyName;
        private String ticketName;
        /**
         * codeUrl and signCode are separate strings set independently; nothing in this class
         * builds one from the other.
         */
        private String codeUrl;
        private String signCode;
        /**
         * These status and flag values are ints whose meanings are not defined here; each reads 0
         * when unset, the same as a 0 that was sent.
         */
        private int signStatus;
        private int status;
        private int isFace;
        private String faceUrl;
        /**
         * Stored as an int like the flags above, so a caller has to compare it with a value rather
         * than treat it as a boolean.
         */
        private int isEdit;

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getApplyName() {
            return applyName;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public String getCodeUrl() {
            return codeUrl;
        }

        public void setCodeUrl(String codeUrl) {
            this.codeUrl = codeUrl;
        }

        public String getSignCode() {
            return signCode;
        }

        public void setSignCode(String signCode) {
            this.signCode = signCode;
        }

        public int getSignStatus() {
            return signStatus;
        }

        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIsFace() {
            return isFace;
        }

        public void setIsFace(int isFace) {
            this.isFace = isFace;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public int getIsEdit() {
            return isEdit;
        }

        public void setIsEdit(int isEdit) {
            this.isEdit = isEdit;
        }
    }
}
