/*
 * Holds one reply as mutable fields: a status and a total on the outer class, and a list of
 * ResultBean rows. Each row has an int detail id, title, content, cover and time strings, and an
 * int status. The accessors neither check nor copy, so each getter returns exactly what was last
 * set.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg;

import java.util.List;

/** A list of system or team notices. */
public class SystemMsgBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Stored as given, not computed from result, so it may differ from the list size.
     */
    private int total;
    /**
     * Null until set; getResult returns this same List, not a copy.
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
         * Reads 0 when never set, so an absent id cannot be told from an id of 0.
         */
        private int informationDetailId;
        private String title;
        private String content;
        private String cover;
        private String time;
        /**
         * An int code whose values are not defined here; 0 when never set.
         */
        private int status;

        public int getInformationDetailId() {
            return informationDetailId;
        }

        public void setInformationDetailId(int informationDetailId) {
            this.informationDetailId = informationDetailId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
