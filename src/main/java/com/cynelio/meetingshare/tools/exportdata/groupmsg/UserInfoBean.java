/*
 * Holds one reply as mutable fields: a status on the outer class and a list of ResultBean rows.
 * Each row has uid, avatar and nickName strings and a boolean isCheck, all stored and returned as
 * set.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg;

import java.util.List;

/** The registrants of an event that a group message can go to. */
public class UserInfoBean {
    private boolean success;
    private String msg;
    private int errorCode;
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
         * A String here, unlike the int ids in the other replies, so comparing two uids needs
         * equals, not ==.
         */
        private String uid;
        private String avatar;
        private String nickName;
        /**
         * With accessors isCheck and setCheck, JavaBeans naming gives the property check. A mapper
         * binding by field uses the key isCheck, and one binding by accessor uses check; the flag
         * is false until set.
         */
        private boolean isCheck;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }
}
