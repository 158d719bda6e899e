/*
 * Server answer with the order created for a wallet recharge.
 */
package com.cynelio.meetingshare.mine.wallet.recharge;

import java.io.Serializable;

public class RechargeBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * result is one object holding the created order. It stays null if it was never set, so check
     * it before calling getOrderno() or getMoney().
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
     * orderno is a String, so an order number with leading zeros or letters keeps its exact form.
     * money is a double stored as given; for example, a recharge of 50 reads back as 50.0.
     */
    public static class ResultBean implements Serializable {
        private String orderno;
        private double money;

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
