/*
 * Server answer listing wallet income and expenditure records (one page).
 */
package com.cynelio.meetingshare.mine.wallet.bean;

import java.io.Serializable;
import java.util.List;

public class IncomeDetailBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * totalCount is independent of result; the class never derives one from the other. For
     * example, a list of 20 rows may come with a totalCount of 57, and a caller can compare the
     * rows loaded so far with totalCount to decide whether to ask for more.
     */
    private int totalCount;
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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One record per element. Every field except orderno is a primitive, so an unset number reads
     * as 0 rather than null.
     */
    public static class ResultBean implements Serializable {
        private String orderno;
        /**
         * ordermoney is a double stored without rounding. Formatting it, for example showing 12.5
         * as 12.50, is left to the caller.
         */
        private double ordermoney;
        private long ordertime;
        private int ordertype;
        /**
         * ordertype and paymethd are plain ints; the class gives no meaning to their values and
         * accepts any int.
         */
        private int paymethd;

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public double getOrdermoney() {
            return ordermoney;
        }

        public void setOrdermoney(double ordermoney) {
            this.ordermoney = ordermoney;
        }

        public long getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(long ordertime) {
            this.ordertime = ordertime;
        }

        public int getOrdertype() {
            return ordertype;
        }

        public void setOrdertype(int ordertype) {
            this.ordertype = ordertype;
        }

        public int getPaymethd() {
            return paymethd;
        }

        public void setPaymethd(int paymethd) {
            this.paymethd = paymethd;
        }
    }
}
