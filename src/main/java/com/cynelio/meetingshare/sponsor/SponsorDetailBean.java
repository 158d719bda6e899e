/*
 * Answer of sponsor/detail: one sponsor's page header (name, logo, counts, follow state, contact).
 */
package com.cynelio.meetingshare.sponsor;

import java.io.Serializable;

/**
 * Holds one result object rather than a list, beside success, msg and errorCode. Both levels are
 * Serializable, so the answer can be written out whole.
 */
public class SponsorDetailBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * result is null until set, so reading header fields through getResult() without a check
     * throws NullPointerException.
     */
    private ResultBean result;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public ResultBean getResult() { return result; }
    public void setResult(ResultBean result) { this.result = result; }

    public static class ResultBean implements Serializable {
        private String name;
        private String logo;
        private String introduction;
        /**
         * tel is a String, so leading zeros and separators are kept as given; no format check is
         * made.
         */
        private String tel;
        /**
         * isAuth and isAttention are ints defaulting to 0 rather than booleans; nothing restricts
         * them to 0 and 1.
         */
        private int isAuth;
        private int isAttention;
        /**
         * snum and mnum are plain int counts with no upper check; both default to 0.
         */
        private int snum;
        private int mnum;
        /**
         * sponsorUid stays 0 if never set, so a 0 cannot be told apart from an absent value.
         */
        private int sponsorUid;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getIntroduction() { return introduction; }
        public void setIntroduction(String introduction) { this.introduction = introduction; }
        public String getTel() { return tel; }
        public void setTel(String tel) { this.tel = tel; }
        public int getIsAuth() { return isAuth; }
        public void setIsAuth(int isAuth) { this.isAuth = isAuth; }
        public int getIsAttention() { return isAttention; }
        public void setIsAttention(int isAttention) { this.isAttention = isAttention; }
        public int getSnum() { return snum; }
        public void setSnum(int snum) { this.snum = snum; }
        public int getMnum() { return mnum; }
        public void setMnum(int mnum) { this.mnum = mnum; }
        public int getSponsorUid() { return sponsorUid; }
        public void setSponsorUid(int sponsorUid) { this.sponsorUid = sponsorUid; }
    }
}
