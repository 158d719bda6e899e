/*
 * Holds one reply as mutable fields: a status and a total on the outer class, and a list of
 * ResultBean rows. Each row has an int id, display strings, an int flag and an unread counter.
 * Each accessor only writes or reads its field, so the bean does no counting or checking of its
 * own.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg;

import java.util.List;

/** One page of the user's message threads. */
public class MyMsgBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Stored as sent and not tied to result.size(), so a reply holding one page can carry a larger
     * total.
     */
    private int total;
    /**
     * Null until set; getResult hands back this same List reference rather than a copy.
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
        private int informationId;
        private String role;
        private String avatar;
        private String name;
        private String content;
        private String time;
        /**
         * An int, not a boolean, so callers test it against a number; its values are not defined
         * here, and it reads 0 when never set.
         */
        private int isAuth;
        /**
         * Stays 0 when never set, so a missing count looks like no unread messages.
         */
        private int unReadCount;

        public int getInformationId() {
            return informationId;
        }

        public void setInformationId(int informationId) {
            this.informationId = informationId;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public int getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        public void setUnReadCount(int unReadCount) {
            this.unReadCount = unReadCount;
        }
    }
}
