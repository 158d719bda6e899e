/*
 * Server answer with the user's saved sign-up fields, one name/value pair each.
 */
package com.cynelio.meetingshare.mine.person;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a reply whose result is a list of ResultBean name/value string pairs, with the usual
 * success flag, message and error code; every accessor reads or writes one field without checks,
 * and the list is null until set.
 */
public class SettingInfoBean implements Serializable {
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

    public static class ResultBean implements Serializable {
        /**
         * name and value are set separately, and nothing here prevents two entries from sharing a
         * name, so code looking an entry up by name has to decide which of several matches to use.
         */
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
