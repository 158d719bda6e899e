/*
 * Answer of information/list: the user's conversations.
 */
package com.cynelio.meetingshare.home.bean;

import java.util.List;
import java.io.Serializable;

/**
 * Carries total but, unlike the paged answers, no totalPages or currentPage; total is not checked
 * against the size of result.
 */
public class MsgInteractBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    private int total;
    /**
     * Returned and stored without copying; null until set.
     */
    private List<ResultBean> result;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public List<ResultBean> getResult() { return result; }
    public void setResult(List<ResultBean> result) { this.result = result; }

    /**
     * Static, so a conversation entry exists without an enclosing answer.
     */
    public static class ResultBean implements Serializable {
        /**
         * informationId is 0 until set, so an unfilled entry cannot be told from one whose id is
         * 0.
         */
        private int informationId;
        /**
         * role is a plain int with no range check, and it is 0 until set.
         */
        private int role;

        public int getInformationId() { return informationId; }
        public void setInformationId(int informationId) { this.informationId = informationId; }
        public int getRole() { return role; }
        public void setRole(int role) { this.role = role; }
    }
}
