// Supporters of a crowdfunding: name, amount, number of supports and whether shown publicly (type 0 = not public).
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.util.List;

public class FundingDataModule implements Serializable {
    private boolean success;
    /**
     * result is a list of supporters and is null, not empty, when never set. There is no msg or
     * errorCode.
     */
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String name;
        /**
         * money is a double stored as given, so a total such as 100 reads back as 100.0. Any
         * two-decimal display is left to the caller.
         */
        private double money;
        /**
         * supportNum is a separate int and is not derived from money, so a supporter with 3
         * supports and 30.0 in money keeps both values as set.
         */
        private int supportNum;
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
