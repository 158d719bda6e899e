/*
 * Holds one reply as mutable fields: a status on the outer class and a list of ResultBean rows.
 * Each row is keyed by a category string and an int id and carries a content string, a time string
 * and an unread counter. Accessors store and return fields unchanged, with no lookup by category.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg;

import java.util.List;

/** Summaries of the system and team message kinds (latest content, unread count). */
public class MySysMsgBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until set; callers must check it before looping.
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
         * A free String; nothing here limits it to fixed values, so a row with an unknown category
         * is stored like any other.
         */
        private String category;
        private int informationId;
        private String content;
        private String time;
        /**
         * Stays 0 when never set, which looks the same as nothing unread.
         */
        private int unReadCount;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getInformationId() {
            return informationId;
        }

        public void setInformationId(int informationId) {
            this.informationId = informationId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        public void setUnReadCount(int unReadCount) {
            this.unReadCount = unReadCount;
        }
    }
}
