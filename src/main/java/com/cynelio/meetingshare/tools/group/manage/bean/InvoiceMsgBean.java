/*
 * Holds one reply as mutable fields: a status on the outer class and a single nested ResultBean
 * with two double money totals and two int order counts. Each value is stored and returned
 * unchanged.
 */
package com.cynelio.meetingshare.tools.group.manage.bean;

/** Invoice totals of an event: invoiced and not yet invoiced money and orders. */
public class InvoiceMsgBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until set, so reading any total through getResult() needs a null check first.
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

    public static class ResultBean {
        /**
         * Binary doubles, so decimal amounts are held approximately; for example 0.1 + 0.2 gives
         * 0.30000000000000004, so compare or show them with rounding.
         */
        private double yesMoney;
        private double noMoney;
        /**
         * Counts are separate from the money totals; nothing here checks that zero orders go with
         * zero money.
         */
        private int yesOrderNum;
        private int noOrderNum;

        public double getYesMoney() {
            return yesMoney;
        }

        public void setYesMoney(double yesMoney) {
            this.yesMoney = yesMoney;
        }

        public double getNoMoney() {
            return noMoney;
        }

        public void setNoMoney(double noMoney) {
            this.noMoney = noMoney;
        }

        public int getYesOrderNum() {
            return yesOrderNum;
        }

        public void setYesOrderNum(int yesOrderNum) {
            this.yesOrderNum = yesOrderNum;
        }

        public int getNoOrderNum() {
            return noOrderNum;
        }

        public void setNoOrderNum(int noOrderNum) {
            this.noOrderNum = noOrderNum;
        }
    }
}
