/*
 * Holds the answer that reads a saved group-buy event back for editing: the status envelope plus a
 * result of type ReleaseGroupBean. This lets the form be refilled from the same object it later
 * sends when updating. The class itself does not implement Serializable.
 */
package com.cynelio.meetingshare.release.group;

/** A saved group-buy event read back for editing (spellgroup/updateSee). */
public class UpdateGroupBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * This is null until set; its fillFields starts as an empty list only if the object was
     * created by the no-argument constructor.
     */
    private ReleaseGroupBean result;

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

    public ReleaseGroupBean getResult() {
        return result;
    }

    public void setResult(ReleaseGroupBean result) {
        this.result = result;
    }
}
