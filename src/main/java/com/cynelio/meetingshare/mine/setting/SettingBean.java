/*
 * Server answer telling whether the account is bound to WeChat.
 */
package com.cynelio.meetingshare.mine.setting;

import java.io.Serializable;

/**
 * Every field starts at Java's default until it is set: success is false, errorCode is 0, and msg
 * and result are null. Check result for null before calling its getters.
 */
public class SettingBean implements Serializable {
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
     * Static nested, so it can be created without a SettingBean instance. It implements
     * Serializable because serializing the outer object also writes result, and a member that is
     * not serializable would make that fail with NotSerializableException.
     */
    public static class ResultBean implements Serializable {
        /**
         * Kept as an int rather than a boolean, so any value given is stored unchanged; the class
         * attaches no meaning to it.
         */
        private int isBindingWeixin;
        private String unionid;

        public int getIsBindingWeixin() {
            return isBindingWeixin;
        }

        public void setIsBindingWeixin(int isBindingWeixin) {
            this.isBindingWeixin = isBindingWeixin;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }
    }
}
