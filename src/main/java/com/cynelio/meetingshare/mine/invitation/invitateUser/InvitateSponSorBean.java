/*
 * Server answer listing the sponsors the current user invited (one page).
 */
package com.cynelio.meetingshare.mine.invitation.invitateUser;

import java.io.Serializable;
import java.util.List;

/**
 * The nested ResultBean implements Serializable too, so a whole page of sponsors can go through
 * Java serialization together.
 */
public class InvitateSponSorBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * total is kept apart from result, and nothing here makes it match the list's size. Until set,
     * total is 0 and result is null.
     */
    private int total;
    /**
     * Null rather than empty until set.
     */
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Each sponsor has an int oid, which reads 0 when not set, a name, and authTime, which is kept
     * as text rather than as a parsed date.
     */
    public static class ResultBean implements Serializable {
        private int oid;
        private String name;
        private String authTime;

        public int getOid() {
            return oid;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthTime() {
            return authTime;
        }

        public void setAuthTime(String authTime) {
            this.authTime = authTime;
        }
    }
}
