/*
 * Answer of sponsor/save, sponsor/update, sponsor/del and sponsor/reAuth: the sponsor's id.
 */
package com.cynelio.meetingshare.sponsor.add;

import java.io.Serializable;

/**
 * Both levels are Serializable, so the answer can be written through Java serialization together
 * with its nested result.
 */
public class AddNewSponsorBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * result is null until set, so getResult().getSid() throws NullPointerException when no result
     * was stored.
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
        /**
         * sid defaults to 0 when never set, so a 0 cannot be told apart from an unset id.
         */
        private int sid;

        public int getSid() { return sid; }
        public void setSid(int sid) { this.sid = sid; }
    }
}
