// Answer envelope whose result carries a status (e.g. 1 = a pay password is set).
package com.cynelio.meetingshare.model;

import java.io.Serializable;

/**
 * A generic envelope: success, a message and a result holding only a status.
 */
public class Like implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Null until set. A reader checks for null before reading getResult().getStatus().
     */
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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * An int status that starts at 0, so an unset result reads the same as a status of 0.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
