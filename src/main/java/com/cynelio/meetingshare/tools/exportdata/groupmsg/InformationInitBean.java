/*
 * Holds one reply as mutable fields. The outer class stores the status, a total, a tel and
 * nickName string and three int ids, and a list of ResultBean entries each holding avatar, content
 * and time strings. Accessors only store and return fields, so nothing links total to the list
 * size or checks any id.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg;

import java.util.List;

/** One page of a consult thread, with the other side's details. */
public class InformationInitBean {
    private boolean success;
    private String msg;
    private int errorCode;
    private int total;
    private String tel;
    private String nickName;
    /**
     * anotherUid, sponsorId and sponsorUid are ints that read 0 when never set, so an absent id
     * looks the same as an id of 0.
     */
    private int anotherUid;
    private int sponsorId;
    private int sponsorUid;
    /**
     * Null until set; the getter returns this same List, so a caller that appends to it changes
     * this bean.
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAnotherUid() {
        return anotherUid;
    }

    public void setAnotherUid(int anotherUid) {
        this.anotherUid = anotherUid;
    }

    public int getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(int sponsorId) {
        this.sponsorId = sponsorId;
    }

    public int getSponsorUid() {
        return sponsorUid;
    }

    public void setSponsorUid(int sponsorUid) {
        this.sponsorUid = sponsorUid;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String avatar;
        private String content;
        /**
         * Kept as a String, so sorting entries by it compares text, not times, unless the text is
         * in a sortable form.
         */
        private String time;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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
    }
}
