/*
 * Server answer listing the users the current user invited (one page).
 */
package com.cynelio.meetingshare.mine.invitation.invitateUser;

import java.io.Serializable;
import java.util.List;

/**
 * Same shape as InvitateSponSorBean in this package: a top-level total beside a list of
 * Serializable entries. Here each entry holds only a nickName and a regtime.
 */
public class InvitateUserBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * total and result are set separately, so the count need not equal the list's size. The list
     * is null until set.
     */
    private int total;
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

    public static class ResultBean implements Serializable {
        private String nickName;
        /**
         * regtime is a String, so any sorting or date math needs it parsed first.
         */
        private String regtime;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRegtime() {
            return regtime;
        }

        public void setRegtime(String regtime) {
            this.regtime = regtime;
        }
    }
}
