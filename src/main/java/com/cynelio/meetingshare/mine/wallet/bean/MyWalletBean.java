/*
 * Holds a status envelope (success flag, message, error code) around a nested ResultBean of wallet
 * figures. Every field is read and written only through its plain getter and setter, with no
 * checks and no derived values. Until a setter runs, the ints read 0, the doubles 0.0, the boolean
 * false, and the String and ResultBean fields null, so callers must check getResult for null
 * before reading its figures.
 */
package com.cynelio.meetingshare.mine.wallet.bean;

public class MyWalletBean {

    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until setResult is called. The getter hands back this same instance, so edits made
     * through it change this bean's data.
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

    /**
     * Static nested class, so it can be built without an outer MyWalletBean. Figures are kept
     * exactly as set: balance and useMoney are stored apart with no link or range check, so zero
     * or negative values pass through unchanged.
     */
    public static class ResultBean {
        private int commitStatus;
        private int authStatus;
        private int remainMsg;
        private double balance;
        /**
         * The is-prefixed fields are ints, not booleans, so any int value is kept as given; each
         * reads 0 before its setter runs.
         */
        private int isBindingBank;
        private int withdrawNum;
        private double useMoney;
        private int isPayPassword;
        private int isAuthor;
        /**
         * Stays null until setIdUserName is called; no format or length is checked.
         */
        private String idUserName;
        private int idType;

        public int getCommitStatus() {
            return commitStatus;
        }

        public void setCommitStatus(int commitStatus) {
            this.commitStatus = commitStatus;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public int getRemainMsg() {
            return remainMsg;
        }

        public void setRemainMsg(int remainMsg) {
            this.remainMsg = remainMsg;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public int getIsBindingBank() {
            return isBindingBank;
        }

        public void setIsBindingBank(int isBindingBank) {
            this.isBindingBank = isBindingBank;
        }

        public int getWithdrawNum() {
            return withdrawNum;
        }

        public void setWithdrawNum(int withdrawNum) {
            this.withdrawNum = withdrawNum;
        }

        public double getUseMoney() {
            return useMoney;
        }

        public void setUseMoney(double useMoney) {
            this.useMoney = useMoney;
        }

        public int getIsPayPassword() {
            return isPayPassword;
        }

        public void setIsPayPassword(int isPayPassword) {
            this.isPayPassword = isPayPassword;
        }

        public int getIsAuthor() {
            return isAuthor;
        }

        public void setIsAuthor(int isAuthor) {
            this.isAuthor = isAuthor;
        }

        public String getIdUserName() {
            return idUserName;
        }

        public void setIdUserName(String idUserName) {
            this.idUserName = idUserName;
        }

        public int getIdType() {
            return idType;
        }

        public void setIdType(int idType) {
            this.idType = idType;
        }
    }
}
