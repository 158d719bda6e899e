/*
 * Holds success, msg and errorCode, a total count and a list of entries, each with a name, an
 * amount, a supportNum and a type. All fields are plain mutable properties with no checks, and the
 * list is stored and returned by reference.
 */
package com.cynelio.meetingshare.tools.crowd.manage;

import java.util.List;

/** One page of a crowdfunding's supporters. */
public class CrowdDataBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * total is kept apart from result.size(), so a page of 20 rows may report a larger total;
     * nothing here links the two.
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

    public static class ResultBean {
        private String name;
        private double money;
        /**
         * supportNum is an int count separate from money; nothing here derives one from the other.
         */
        private int supportNum;
        /**
         * type is an int that defaults to 0, with no range enforced here.
         */
        private int type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getSupportNum() {
            return supportNum;
        }

        public void setSupportNum(int supportNum) {
            this.supportNum = supportNum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
