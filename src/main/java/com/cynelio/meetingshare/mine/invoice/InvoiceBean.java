/*
 * Server answer listing the orders one can ask an invoice for (one page).
 */
package com.cynelio.meetingshare.mine.invoice;

import java.io.Serializable;
import java.util.List;

/**
 * Nests three levels: result is a ResultBean holding totalCount and a list of ListBean rows. Each
 * level implements Serializable, so a whole page serializes together.
 */
public class InvoiceBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until set, and its list may be null as well. Code reading the rows checks both before
     * use.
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

    public static class ResultBean implements Serializable {
        /**
         * totalCount is set on its own and is not derived from the list's size; nothing here keeps
         * the two equal.
         */
        private int totalCount;
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * id is an int and orderno a String; nothing in this class links one to the other.
             */
            private int id;
            private String name;
            private String orderno;
            /**
             * All three times are kept as text, not as parsed dates, so ordering or comparing them
             * needs parsing first. Each is null when not set.
             */
            private String meetingTime;
            private String createOrderTime;
            private String createIncoiceTime;
            /**
             * amount is an int and money a double, stored side by side; money is not computed from
             * amount here.
             */
            private int amount;
            private double money;
            /**
             * authStatus, isOpen and invoiceflag are int flags that read 0 when not set, and their
             * values are not defined in this class. MyCollectBean entries carry authStatus and
             * isOpen too.
             */
            private int authStatus;
            private int isOpen;
            private int invoiceflag;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOrderno() {
                return orderno;
            }

            public void setOrderno(String orderno) {
                this.orderno = orderno;
            }

            public String getMeetingTime() {
                return meetingTime;
            }

            public void setMeetingTime(String meetingTime) {
                this.meetingTime = meetingTime;
            }

            public String getCreateOrderTime() {
                return createOrderTime;
            }

            public void setCreateOrderTime(String createOrderTime) {
                this.createOrderTime = createOrderTime;
            }

            public String getCreateIncoiceTime() {
                return createIncoiceTime;
            }

            public void setCreateIncoiceTime(String createIncoiceTime) {
                this.createIncoiceTime = createIncoiceTime;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public int getAuthStatus() {
                return authStatus;
            }

            public void setAuthStatus(int authStatus) {
                this.authStatus = authStatus;
            }

            public int getIsOpen() {
                return isOpen;
            }

            public void setIsOpen(int isOpen) {
                this.isOpen = isOpen;
            }

            public int getInvoiceflag() {
                return invoiceflag;
            }

            public void setInvoiceflag(int invoiceflag) {
                this.invoiceflag = invoiceflag;
            }
        }
    }
}
