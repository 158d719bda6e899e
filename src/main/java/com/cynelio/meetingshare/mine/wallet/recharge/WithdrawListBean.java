/*
 * Server answer listing the user's withdrawals (one page).
 */
package com.cynelio.meetingshare.mine.wallet.recharge;

import java.io.Serializable;
import java.util.List;

public class WithdrawListBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * total is kept apart from result and never checked against it. A page of 10 items may come
     * with a total of 30, which lets a caller tell whether more pages exist.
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

    /**
     * Summary row: unlike the detail answer, it carries an int id instead of an order number, and
     * it has no progress steps.
     */
    public static class ResultBean implements Serializable {
        private int id;
        private double money;
        /**
         * status is a raw int whose meaning this class does not fix. money is a double and time a
         * String, both stored exactly as set.
         */
        private int status;
        private String time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
