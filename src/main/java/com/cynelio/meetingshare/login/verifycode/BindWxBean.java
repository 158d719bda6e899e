/*
 * Answer of wx/app/isBindPhone as the new log-in screens read it: whether the WeChat account has a phone, and then its session.
 */
package com.cynelio.meetingshare.login.verifycode;

import java.io.Serializable;

/**
 * Same shape as BindPhoneBean plus loginname; the two are distinct types, so one cannot be passed
 * where the other is expected without copying fields.
 */
public class BindWxBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until set, and returned without copying.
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

    /**
     * Static, so the session part exists and serializes on its own.
     */
    public static class ResultBean implements Serializable {
        /**
         * false until set, so a result lacking this value reads as no phone bound.
         */
        private boolean isBindPhone;
        private String token;
        private String avatar;
        private String nickname;
        /**
         * loginname, like token, avatar and nickname, is a plain string, null until set; nothing
         * here ties any of them to isBindPhone.
         */
        private String loginname;

        public boolean isIsBindPhone() { return isBindPhone; }
        public void setIsBindPhone(boolean isBindPhone) { this.isBindPhone = isBindPhone; }
        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getLoginname() { return loginname; }
        public void setLoginname(String loginname) { this.loginname = loginname; }
    }
}
