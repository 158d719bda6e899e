/*
 * Answer of sponsor/attention: flag 1 = the sponsor is now followed, 0 = no longer followed.
 */
package com.cynelio.meetingshare.sponsor;

import java.io.Serializable;

/**
 * Both this class and its nested result are Serializable, so an instance with a non-null result
 * can be written through Java serialization without a NotSerializableException.
 */
public class AttetionSuccessBean implements Serializable {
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

    public static class ResultBean implements Serializable {
        /**
         * flag is a plain int that defaults to 0 when never set; nothing here restricts it to the
         * two values named above.
         */
        private int flag;

        public int getFlag() { return flag; }
        public void setFlag(int flag) { this.flag = flag; }
    }
}
