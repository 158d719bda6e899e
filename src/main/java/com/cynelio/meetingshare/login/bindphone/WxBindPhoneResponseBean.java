/*
 * Answer of upload_login, user_register and wx/login/app: the logged-in user's session.
 */
package com.cynelio.meetingshare.login.bindphone;

import java.io.Serializable;

/**
 * Three endpoints share this type, so a field added or renamed here changes the shape used for all
 * three; result is null until set.
 */
public class WxBindPhoneResponseBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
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
     * Static, so the session can be kept or serialized apart from the envelope.
     */
    public static class ResultBean implements Serializable {
        /**
         * token is a plain string held as given, and nothing here checks that it is present before
         * use.
         */
        private String token;
        private String avatar;
        private String nickname;
        private String loginname;
        /**
         * uid is an int, 0 until set, so a session built without it cannot be told from one whose
         * uid really is 0.
         */
        private int uid;

        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getLoginname() { return loginname; }
        public void setLoginname(String loginname) { this.loginname = loginname; }
        public int getUid() { return uid; }
        public void setUid(int uid) { this.uid = uid; }
    }
}
