/*
 * Server answer with the current user's profile and counts for the mine tab.
 */
package com.cynelio.meetingshare.mine;

import java.io.Serializable;

/**
 * Serializable, like its nested ResultBean, so the profile can travel as one object through Java
 * serialization. A nested type that was not serializable would make writing a non-null result
 * fail. With no serialVersionUID declared, adding or removing fields changes the computed one.
 */
public class PersonInfoBean implements Serializable {
    /**
     * The status fields stay false, null and 0 until set, and result stays null. Reading the
     * profile through a null result throws NullPointerException.
     */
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
     * The profile text fields are Strings and are null when not set. gender is an int, so its
     * unset value is 0; what each number means is not defined in this class.
     */
    public static class ResultBean implements Serializable {
        private String loginname;
        private String nickname;
        private String realname;
        private String avatar;
        private int gender;
        private String idCard;
        /**
         * The five counts are ints that read 0 when not set, so a missing count cannot be told
         * apart from a real zero.
         */
        private int toBeAttendedCount;
        private int toBePaidCount;
        private int receivedTicektsCount;
        private int attentionNum;
        private int collectNum;

        public String getLoginname() {
            return loginname;
        }

        public void setLoginname(String loginname) {
            this.loginname = loginname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public int getToBeAttendedCount() {
            return toBeAttendedCount;
        }

        public void setToBeAttendedCount(int toBeAttendedCount) {
            this.toBeAttendedCount = toBeAttendedCount;
        }

        public int getToBePaidCount() {
            return toBePaidCount;
        }

        public void setToBePaidCount(int toBePaidCount) {
            this.toBePaidCount = toBePaidCount;
        }

        public int getReceivedTicektsCount() {
            return receivedTicektsCount;
        }

        public void setReceivedTicektsCount(int receivedTicektsCount) {
            this.receivedTicektsCount = receivedTicektsCount;
        }

        public int getAttentionNum() {
            return attentionNum;
        }

        public void setAttentionNum(int attentionNum) {
            this.attentionNum = attentionNum;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(int collectNum) {
            this.collectNum = collectNum;
        }
    }
}
