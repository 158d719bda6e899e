/*
 * Wraps a reply envelope around a plain list of address strings. It does not implement
 * Serializable, so it cannot pass through Java serialisation as it stands.
 */
package com.cynelio.meetingshare.release.sponsor.add;

import java.util.List;

/** Addresses found for a searched city name. */
public class SearchAddress {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until set; getResult hands back this same list, not a copy.
     */
    private List<String> result;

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

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
