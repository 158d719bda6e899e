/*
 * Server answer telling whether a phone number belongs to a registered user.
 */
package com.cynelio.meetingshare.discount.bean;

import java.io.Serializable;

/**
 * An envelope of success, msg and errorCode with a single result object. result is null until set,
 * so check it before calling isIsExists().
 */
public class UserExistBean implements Serializable {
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

    public static class ResultBean implements Serializable {
        /**
         * The getter is named isIsExists because the bean pattern puts "is" before the capitalized
         * field name, and this field name already begins with "is". It reads false when never set.
         */
        private boolean isExists;

        public boolean isIsExists() {
            return isExists;
        }

        public void setIsExists(boolean isExists) {
            this.isExists = isExists;
        }
    }
}
