/*
 * Server answer with one withdrawal and its progress steps.
 */
package com.cynelio.meetingshare.mine.wallet.recharge;

import java.io.Serializable;
import java.util.List;

public class WithdrawDetailBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * One withdrawal per answer, so result is a single object rather than a list. It is null until
     * set.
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
     * Summary of the withdrawal plus its steps. status is an int and time is a String, unlike
     * other beans here that hold times as long, so time keeps whatever text it was given and this
     * class does no parsing.
     */
    public static class ResultBean implements Serializable {
        private String orderno;
        private double money;
        private int status;
        private String time;
        private String target;
        /**
         * progList is an ordered List, so the steps keep the order in which they were set. It is
         * null, not empty, when never set.
         */
        private List<ProgListBean> progList;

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

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public List<ProgListBean> getProgList() {
            return progList;
        }

        public void setProgList(List<ProgListBean> progList) {
            this.progList = progList;
        }

        /**
         * Nested two levels deep and Serializable, so serializing the outer answer also writes
         * each step. A step type lacking Serializable would make the whole write fail.
         */
        public static class ProgListBean implements Serializable {
            private String statusTxt;
            private String statusDesc;
            private String reason;
            /**
             * isActive is an int flag, not a boolean, so any value is kept. reason and statusDesc
             * are separate strings, and either can be null on its own.
             */
            private int isActive;

            public String getStatusTxt() {
                return statusTxt;
            }

            public void setStatusTxt(String statusTxt) {
                this.statusTxt = statusTxt;
            }

            public String getStatusDesc() {
                return statusDesc;
            }

            public void setStatusDesc(String statusDesc) {
                this.statusDesc = statusDesc;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public int getIsActive() {
                return isActive;
            }

            public void setIsActive(int isActive) {
                this.isActive = isActive;
            }
        }
    }
}
